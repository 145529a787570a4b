package ixvotec.gppay;

/** Utility class to reference resources in the xml file. */
public final class R {
    private R() {}

    /** Utility class to reference the string content in the xml file. */
    public static final class string {
        private string() {}
        public static final int app_name = 0x7f0e0027;
    }
}
