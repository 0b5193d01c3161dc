package com.wa.sdk.wa;

/**
 * One country entry in the dialing-code list. iso2 has no setter and is fixed at construction.
 */
public class IntlDialingCodeBean {
    private String name;        // 国家名称
    private String iso2;        // 国家简码
    private String dialCode;    // 拨号代码

    /** @param name 国家名称 @param iso2 国家简码 @param dialCode 拨号代码 */
    public IntlDialingCodeBean(String name, String iso2, String dialCode) {
        this.name = name;
        this.iso2 = iso2;
        this.dialCode = dialCode;
    }

    /** 获取拨号代码 @return 拨号代码 */
    public String getDialCode() {
        // Stored without a leading "+". Callers prepend it for display and search.
        return dialCode;
    }

    /** 设置国家名称 @param name 国家名称 */
    public void setName(String name) {
        this.name = name;
    }

    /** 获取国家名称 @return 国家名称 */
    public String getName() {
        return name;
    }

    /** 转换为字符串表示 @return 对象的字符串表示 */
    @Override
    public String toString() {
        return "WAIntlDialingCodeBean{" +
                "name='" + name + '\'' +
                ", iso2='" + iso2 + '\'' +
                ", dialCode='" + dialCode + '\'' +
                '}';
    }

    /** 设置拨号代码 @param dialCode 拨号代码 */
    public void setDialCode(String dialCode) {
        this.dialCode = dialCode;
    }

    /** 获取国家简码 @return 国家简码 */
    public String getIso2() {
        return iso2;
    }
}
