/*
 * Pulls through the whole XML document once and acts only on start tags: sdk-config sets the
 * version, and each component element adds one WAComponent. Other elements and text are skipped,
 * and nesting is not checked, so a component outside sdk-config still counts. A missing attribute
 * arrives as null. Malformed XML throws out of parse.
 */
package com.wa.sdk.core;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a registry file of assets/wingsdk:
 * <pre>
 * &lt;sdk-config version="..."&gt;
 *     &lt;component plaf="WINGA" module="CORE" class="com.wa.sdk.wa.core.WASdkCore"/&gt;
 * &lt;/sdk-config&gt;
 * </pre>
 */
final class WASdkConfigParser {

    private WASdkConfigParser() {
    }

    /**
     * Parses the file and closes the stream.
     */
    static WASdkConfig parse(InputStream in) throws XmlPullParserException, IOException {
        try (InputStream input = in) {
            XmlPullParser parser = Xml.newPullParser();
            // The encoding is given here, so the file is read as UTF-8.
            parser.setInput(input, "UTF-8");
            WASdkConfig config = new WASdkConfig();
            // The loop starts at the first event, START_DOCUMENT, and ends at END_DOCUMENT.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("sdk-config".equals(parser.getName())) {
                    config.setVersion(parser.getAttributeValue(null, "version"));
                } else if ("component".equals(parser.getName())) {
                    config.addComponent(new WAComponent(parser.getAttributeValue(null, "plaf"),
                            parser.getAttributeValue(null, "module"), parser.getAttributeValue(null, "class")));
                }
            }
            return config;
        }
    }
}
