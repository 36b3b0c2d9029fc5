package com.quaveren.cmswat.base.api;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int base_share_bg = 2131165279;
        private drawable() {}
    }

    public static final class id {
        public static final int cancel = 2131230818;
        public static final int confirm = 2131230843;
        public static final int content = 2131230846;
        public static final int title = 2131231149;
        private id() {}
    }

    public static final class layout {
        public static final int base_layout_dialog_tips = 2131427360;
        private layout() {}
    }

    public static final class string {
        public static final int API_UPDATE = 2131623936;
        private string() {}
    }

    public static final class style {
        public static final int Loading__ = 2131689711;
        private style() {}
    }
}
