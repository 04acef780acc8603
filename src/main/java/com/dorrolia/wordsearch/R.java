package com.dorrolia.wordsearch;

public final class R {
    public static final class color {
        public static int bg = 2130837506;
        public static int ic_launcher_background = 2130837509;

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_launcher_foreground = 2130968582;

        private drawable() {
        }
    }

    public static final class font {
        public static int bebas_neue = 2131034112;
        public static int dm_sans_bold = 2131034113;
        public static int dm_sans_medium = 2131034114;
        public static int dm_sans_regular = 2131034115;

        private font() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131296256;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131361793;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_WordSearch = 2131427338;

        private style() {
        }
    }

    private R() {
    }
}
