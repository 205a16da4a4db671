package com.brisatro.pitpitan;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int black = 0x7f050021;

    public static int ic_launcher_background = 0x7f05005e;

    public static int purple_200 = 0x7f0502f4;

    public static int purple_500 = 0x7f0502f5;

    public static int purple_700 = 0x7f0502f6;

    public static int teal_200 = 0x7f050303;

    public static int teal_700 = 0x7f050304;

    public static int white = 0x7f050307;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_launcher = 0x7f07008a;

    public static int ic_launcher_background = 0x7f07008b;
  }

  public static final class id {
    private id() {}

    public static int fullscreenContainer = 0x7f0800c5;

    public static int progressBar = 0x7f080160;

    public static int webView = 0x7f0801e7;
  }

  public static final class layout {
    private layout() {}

    public static int activity_main = 0x7f0b001c;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0d0000;

    public static int ic_launcher_foreground = 0x7f0d0001;

    public static int ic_launcher_round = 0x7f0d0002;
  }

  public static final class string {
    private string() {}

    public static int admin_page_blocked = 0x7f0f001b;

    public static int app_copyright = 0x7f0f001d;

    public static int app_name = 0x7f0f001e;

    public static int app_version = 0x7f0f001f;

    public static int back = 0x7f0f0021;

    public static int error_loading = 0x7f0f002e;

    public static int error_network = 0x7f0f002f;

    public static int error_url = 0x7f0f0030;

    public static int loading = 0x7f0f0037;

    public static int loading_portal = 0x7f0f0038;

    public static int menu_open_in_browser = 0x7f0f005f;

    public static int menu_reload = 0x7f0f0060;

    public static int menu_share = 0x7f0f0061;

    public static int permission_internet_required = 0x7f0f00a5;

    public static int refresh = 0x7f0f00a6;

    public static int retry = 0x7f0f00a7;

    public static int webview_not_supported = 0x7f0f00af;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 0x7f10000b;
  }

  public static final class xml {
    private xml() {}

    public static int file_paths = 0x7f120000;
  }
}
