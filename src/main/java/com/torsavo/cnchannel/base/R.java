package com.torsavo.cnchannel.base;

public final class R {
    private R() {
    }

    public final static class style {
        public final static int Channel_Translucent = 2131689670;
        public final static int base_exit_dialog;

        static {
            base_exit_dialog = 2131689985;
        }

        private style() {

        }
    }

    public final static class layout {
        public final static int cmgame_baseexitdialog;

        static {
            cmgame_baseexitdialog = 2131492901;
        }

        private layout() {
        }
    }

    public final static class drawable {
        public final static int cmgame_baseexitdialog_btn_payduanxin = 2131230835;
        public final static int cmgame_baseexitdialog_btn_payother = 2131230836;
        public final static int cmgame_baseexitdialog_btnpress = 2131230837;
        public final static int cmgame_baseexitdialog_default_btncancle = 2131230838;
        public final static int cmgame_baseexitdialog_default_btnok = 2131230839;
        public final static int cmgame_baseexitdialog_bg = 2131230834;

        private drawable() {
        }
    }

    public final static class id {
        public final static int cmgame_baseexitdialog_btn_paywt;
        public final static int cmgame_baseexitdialog_btn_payzfb;
        public final static int exitgame_tv_title = 2131296364;

        static {
            cmgame_baseexitdialog_btn_paywt = 2131296326;
            cmgame_baseexitdialog_btn_payzfb = 2131296327;
        }

        private id() {
        }
    }

    public final static class array {
        public final static int channel_permissions;

        static {
            channel_permissions = 2130903041;
        }

        private array() {

        }
    }
}
