package ir.garlenia.live;

public final class R {

  private R() {}

  public static final class color {
    public static int black = 2131034145;

    public static int ic_launcher_background = 2131034209;

    public static int purple_500 = 2131034305;

    public static int purple_700 = 2131034306;

    public static int teal_200 = 2131034320;

    public static int teal_700 = 2131034321;

    public static int white = 2131034328;

    private color() {}
  }

  public static final class drawable {
    public static int account = 2131165269;

    public static int action = 2131165270;

    public static int add = 2131165271;

    public static int aggrement = 2131165272;

    public static int alarm = 2131165273;

    public static int archive = 2131165274;

    public static int arrow_left = 2131165275;

    public static int arrow_right = 2131165276;

    public static int back = 2131165279;

    public static int backup = 2131165280;

    public static int bookmark = 2131165281;

    public static int bookmark_fill = 2131165282;

    public static int business = 2131165291;

    public static int calendar = 2131165292;

    public static int check = 2131165293;

    public static int check2 = 2131165294;

    public static int close = 2131165295;

    public static int code = 2131165296;

    public static int day = 2131165297;

    public static int delete = 2131165298;

    public static int devices = 2131165304;

    public static int disable = 2131165305;

    public static int disconnect = 2131165306;

    public static int download = 2131165307;

    public static int edit = 2131165308;

    public static int error = 2131165309;

    public static int exit = 2131165310;

    public static int help = 2131165311;

    public static int ic_launcher_foreground = 2131165320;

    public static int info = 2131165325;

    public static int keyboard = 2131165326;

    public static int left = 2131165327;

    public static int less = 2131165328;

    public static int logo = 2131165329;

    public static int logo2 = 2131165330;

    public static int logout = 2131165331;

    public static int mail = 2131165332;

    public static int mail_done = 2131165333;

    public static int more = 2131165344;

    public static int night = 2131165356;

    public static int offline = 2131165370;

    public static int read = 2131165371;

    public static int refresh = 2131165372;

    public static int reply = 2131165373;

    public static int send = 2131165374;

    public static int sent = 2131165375;

    public static int services = 2131165376;

    public static int setting = 2131165377;

    public static int settings = 2131165378;

    public static int star_blank = 2131165379;

    public static int star_fill = 2131165380;

    public static int stop = 2131165381;

    public static int text = 2131165384;

    public static int thumb_up = 2131165385;

    public static int touch = 2131165388;

    public static int unread = 2131165389;

    public static int upload = 2131165390;

    public static int warning = 2131165391;

    private drawable() {}
  }

  public static final class font {
    public static int koodak = 2131230720;

    public static int title = 2131230721;

    public static int titr = 2131230722;

    public static int zar = 2131230723;

    private font() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 2131558400;

    public static int ic_launcher_round = 2131558401;

    private mipmap() {}
  }

  public static final class string {
    public static int AcceptTitle = 2131689472;

    public static int ActivationCodeError = 2131689473;

    public static int ActivationCodeTitle = 2131689474;

    public static int CellBanDescription = 2131689475;

    public static int CellBanTitle = 2131689476;

    public static int CellInputError = 2131689477;

    public static int ConnectToInternet = 2131689478;

    public static int Edit = 2131689479;

    public static int ErrorGetInfo = 2131689480;

    public static int ErrorServiceAvailable = 2131689481;

    public static int Inactive = 2131689482;

    public static int InternetConnectionError = 2131689483;

    public static int LoginCodeTitle = 2131689484;

    public static int LoginDescription = 2131689485;

    public static int LoginTitle = 2131689486;

    public static int Mobile = 2131689487;

    public static int OfflineString = 2131689488;

    public static int RequestSupportTitle = 2131689489;

    public static int Retry = 2131689490;

    public static int ServiceLess = 2131689491;

    public static int Setting = 2131689492;

    public static int active = 2131689520;

    public static int app_name = 2131689522;

    public static int attachment_summary_off = 2131689524;

    public static int attachment_summary_on = 2131689525;

    public static int attachment_title = 2131689526;

    public static int banCellRequest = 2131689527;

    public static int banError = 2131689528;

    public static int cancel = 2131689538;

    public static int connectionServerError = 2131689546;

    public static int downdloadingTitle = 2131689550;

    public static int download = 2131689551;

    public static int downloadingDiscription = 2131689552;

    public static int elua = 2131689554;

    public static int eluaAccept = 2131689555;

    public static int eluaTitle = 2131689556;

    public static int error = 2131689557;

    public static int errorTitle = 2131689558;

    public static int fatal = 2131689563;

    public static int fid = 2131689564;

    public static int fidError = 2131689565;

    public static int fidHelp = 2131689566;

    public static int getUpgrade = 2131689567;

    public static int getUpgradeDescription = 2131689568;

    public static int hello_blank_fragment = 2131689569;

    public static int inactive = 2131689573;

    public static int info = 2131689575;

    public static int messages_header = 2131689653;

    public static int mobileError = 2131689654;

    public static int mobileHelp = 2131689655;

    public static int netState = 2131689694;

    public static int reply_title = 2131689705;

    public static int requestPermissionDescription = 2131689706;

    public static int setting = 2131689709;

    public static int signature_title = 2131689710;

    public static int skip = 2131689711;

    public static int sync_header = 2131689714;

    public static int sync_title = 2131689715;

    public static int todo = 2131689718;

    public static int upgrade = 2131689721;

    public static int upgradeMessage = 2131689722;

    public static int version = 2131689723;

    public static int warn = 2131689724;

    private string() {}
  }

  public static final class style {
    public static int Theme_Live = 2131755428;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 2131886080;

    public static int data_extraction_rules = 2131886081;

    public static int file_paths = 2131886082;

    public static int network_security_config = 2131886083;

    private xml() {}
  }
}
