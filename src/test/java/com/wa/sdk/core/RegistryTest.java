/*
 * Tests the config parser and the component factory. The parser reads a version attribute and
 * component elements into sorted maps, keyed first by plaf and then by module. A later element for
 * the same pair replaces an earlier one, and malformed input raises XmlPullParserException. The
 * factory test looks components up by plaf and module, checks that alias names share one instance,
 * and checks for null on unknown or null keys.
 */
package com.wa.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.wa.sdk.wa.core.WASdkCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.SortedMap;

@RunWith(RobolectricTestRunner.class)
public class RegistryTest {

    /**
     * Wraps the text as a UTF-8 byte stream, the form the parser reads.
     */
    private static InputStream xml(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void parsesVersionAndComponentsLaterEntryWins() throws Exception {
        WASdkConfig config = WASdkConfigParser.parse(xml("<sdk-config version=\"X1\">"
                + "<component plaf=\"WINGA\" module=\"CORE\" class=\"a.Core\"/>"
                + "<component plaf=\"WINGA\" module=\"USR\" class=\"a.User\"/>"
                + "<component plaf=\"GOOGLE\" module=\"CORE\" class=\"b.Core\"/>"
                + "<component plaf=\"WINGA\" module=\"CORE\" class=\"a.Core2\"/>"
                + "</sdk-config>"));
        assertEquals("X1", config.getVersion());
        SortedMap<String, SortedMap<String, WAComponent>> components = config.getSupportedComponents();
        // Keys come back sorted, GOOGLE before WINGA, although WINGA appears first in the input.
        assertEquals("[GOOGLE, WINGA]", components.keySet().toString());
        assertEquals("[CORE, USR]", components.get("WINGA").keySet().toString());
        // The fourth element repeats WINGA/CORE, so a.Core2 replaces a.Core, while the USR entry
        // added in between stays.
        assertEquals("a.Core2", components.get("WINGA").get("CORE").getClassName());
        assertEquals("USR", components.get("WINGA").get("USR").getModule());
        assertEquals("b.Core", components.get("GOOGLE").get("CORE").getClassName());

        try {
            WASdkConfigParser.parse(xml("<sdk-config version=\"X1\"><component"));
            fail("a broken file must not parse");
        } catch (XmlPullParserException expected) {
            // The broken input stops inside an unfinished component tag, and the parser error
            // carries a message.
            assertTrue(expected.getMessage() != null);
        }
    }

    @Test
    public void theFactoryGivesOneInstancePerClassThroughTheAliases() {
        Object core = WAComponentFactory.createComponent("WINGA", "CORE");
        assertEquals(WASdkCore.class, core.getClass());
        // GUEST and APPSELF resolve to the same WASdkCore instance as WINGA, so one object serves
        // all three plaf names.
        assertSame(core, WAComponentFactory.createComponent("GUEST", "CORE"));
        assertSame(core, WAComponentFactory.createComponent("APPSELF", "CORE"));
        assertNull(WAComponentFactory.createComponent("WINGA", "NOSUCH"));
        assertNull(WAComponentFactory.createComponent("NOSUCH", "CORE"));
        // A null plaf gives null, the same as an unknown plaf or module, with no exception.
        assertNull(WAComponentFactory.createComponent(null, "CORE"));
    }
}
