package ixderix.com.tofusolitaire;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int a1=0x7f020000;
        public static final int a10=0x7f020001;
        public static final int a2=0x7f020002;
        public static final int a3=0x7f020003;
        public static final int a4=0x7f020004;
        public static final int a5=0x7f020005;
        public static final int a6=0x7f020006;
        public static final int a7=0x7f020007;
        public static final int a8=0x7f020008;
        public static final int a9=0x7f020009;
        public static final int aj=0x7f02000a;
        public static final int ak=0x7f02000b;
        public static final int aq=0x7f02000c;
        public static final int b1=0x7f02000d;
        public static final int b10=0x7f02000e;
        public static final int b2=0x7f02000f;
        public static final int b3=0x7f020010;
        public static final int b4=0x7f020011;
        public static final int b5=0x7f020012;
        public static final int b6=0x7f020013;
        public static final int b7=0x7f020014;
        public static final int b8=0x7f020015;
        public static final int b9=0x7f020016;
        public static final int backimg=0x7f020017;
        public static final int bb1=0x7f020018;
        public static final int bg_button_no=0x7f020019;
        public static final int bg_button_ok=0x7f02001a;
        public static final int bg_dialog=0x7f02001b;
        public static final int bg_dialog_close=0x7f02001c;
        public static final int bg_dialog_positive=0x7f02001d;
        public static final int bg_title=0x7f02001e;
        public static final int bj=0x7f02001f;
        public static final int bk=0x7f020020;
        public static final int bq=0x7f020021;
        public static final int btn1=0x7f020022;
        public static final int btn2=0x7f020023;
        public static final int c1=0x7f020024;
        public static final int c10=0x7f020025;
        public static final int c2=0x7f020026;
        public static final int c3=0x7f020027;
        public static final int c4=0x7f020028;
        public static final int c5=0x7f020029;
        public static final int c6=0x7f02002a;
        public static final int c7=0x7f02002b;
        public static final int c8=0x7f02002c;
        public static final int c9=0x7f02002d;
        public static final int ca=0x7f02002e;
        public static final int ch32=0x7f02002f;
        public static final int cj=0x7f020030;
        public static final int ck=0x7f020031;
        public static final int cq=0x7f020032;
        public static final int d1=0x7f020033;
        public static final int d10=0x7f020034;
        public static final int d2=0x7f020035;
        public static final int d3=0x7f020036;
        public static final int d4=0x7f020037;
        public static final int d5=0x7f020038;
        public static final int d6=0x7f020039;
        public static final int d7=0x7f02003a;
        public static final int d8=0x7f02003b;
        public static final int d9=0x7f02003c;
        public static final int da=0x7f02003d;
        public static final int dj=0x7f02003e;
        public static final int dk=0x7f02003f;
        public static final int dq=0x7f020040;
        public static final int h10=0x7f020041;
        public static final int h2=0x7f020042;
        public static final int h3=0x7f020043;
        public static final int h4=0x7f020044;
        public static final int h5=0x7f020045;
        public static final int h6=0x7f020046;
        public static final int h7=0x7f020047;
        public static final int h8=0x7f020048;
        public static final int h9=0x7f020049;
        public static final int ha=0x7f02004a;
        public static final int hj=0x7f02004b;
        public static final int hk=0x7f02004c;
        public static final int hq=0x7f02004d;
        public static final int ic_launcher=0x7f02004e;
        public static final int icon=0x7f02004f;
        public static final int s10=0x7f020050;
        public static final int s2=0x7f020051;
        public static final int s3=0x7f020052;
        public static final int s4=0x7f020053;
        public static final int s5=0x7f020054;
        public static final int s6=0x7f020055;
        public static final int s7=0x7f020056;
        public static final int s8=0x7f020057;
        public static final int s9=0x7f020058;
        public static final int sa=0x7f020059;
        public static final int setting_off=0x7f02005a;
        public static final int setting_on=0x7f02005b;
        public static final int sj=0x7f02005c;
        public static final int sk=0x7f02005d;
        public static final int solitea_setting=0x7f02005e;
        public static final int sq=0x7f02005f;
        public static final int tca=0x7f020060;
        public static final int tda=0x7f020061;
        public static final int tf128=0x7f020062;
        public static final int tf128_3=0x7f020063;
        public static final int tha=0x7f020064;
        public static final int tsa=0x7f020065;
        public static final int undo=0x7f020066;
        public static final int undo_on=0x7f020067;
    }
    public static final class id {
        public static final int FrameLayout1=0x7f090006;
        public static final int LinearLayout1=0x7f090005;
        public static final int action_settings=0x7f090012;
        public static final int ad=0x7f090011;
        public static final int button1=0x7f09000a;
        public static final int button2=0x7f09000b;
        public static final int close_button=0x7f09000f;
        public static final int layout_select_1=0x7f09000d;
        public static final int layout_select_2=0x7f09000e;
        public static final int positive_button=0x7f090002;
        public static final int positive_button2=0x7f090003;
        public static final int positive_button3=0x7f090004;
        public static final int scrollView1=0x7f090001;
        public static final int textView1=0x7f090009;
        public static final int textView2=0x7f09000c;
        public static final int textView3=0x7f090007;
        public static final int textView4=0x7f090008;
        public static final int title=0x7f090000;
        public static final int view1=0x7f090010;
    }
    public static final class layout {
        public static final int dialog_custom=0x7f030000;
        public static final int game_view=0x7f030001;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class raw {
        public static final int button9=0x7f040000;
        public static final int card_ng=0x7f040001;
        public static final int card_ok=0x7f040002;
        public static final int new_card=0x7f040003;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
