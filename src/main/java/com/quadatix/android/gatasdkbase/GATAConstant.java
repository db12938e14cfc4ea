package com.quadatix.android.gatasdkbase;

import com.quadatix.android.gatasdkbase.util.PrefsUtil;

/**
 * The SDK's constants: collector hosts by country, account actions, first-open flags.
 */
public class GATAConstant {

    public enum GATACountry {
        GATA_CHINA("upload.gata.example", "config.gata.example");

        private final String uploadDomain;
        private final String configDomain;

        GATACountry(String uploadDomain, String configDomain) {
            this.uploadDomain = uploadDomain;
            this.configDomain = configDomain;
        }

        public String getUploadDomain() {
            return uploadDomain;
        }

        public String getConfigDomain() {
            return configDomain;
        }
    }

    /**
     * Account actions; the ordinal is the action code sent.
     */
    public enum GATAAction {
        GATA_LOGIN, GATA_LOGOUT, GATA_REGIST, GATA_TIME
    }

    public enum GATAFirstOpen {
        YES("1"), NO("0");

        private final String flag;

        GATAFirstOpen(String flag) {
            this.flag = flag;
        }

        public String getFlag() {
            return flag;
        }
    }

    /**
     * The collector's URL on the upload host saved by initGATA.
     */
    public static String getUploadUrl() {
        return "https://" + PrefsUtil.getHost(GATAAgent.context) + "/gata/upload";
    }
}
