package com.alibaba.cloudgame.paassdk;

public final class R {

    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int hint = 2131165196;
        public static final int parent = 2131165203;
    }

    public static final class layout {
        private layout() {
        }

        public static final int agileplugin_activity_dynamic_proxy = 2131230722;
        public static final int agileplugin_activity_proxy = 2131230723;
    }

    public static final class string {
        private string() {
        }

        public static final int agile_plugin_host_resource = 2131361800;
        public static final int app_name = 2131361801;
    }

    public static final class bool {
        private bool() {
        }

        public static final int tbrest_test = 2130903040;
    }
}
