package com.drarino.mobile;

/**
 * Wrapper class for all the resources in the App
 * 
 * */
public final class R {

	/**
	 * Used to represent the XML atrributes
	 * */
	public static final class styleable {
		/**
		 * Used to represent the custom fonts in the xml
		 * */
		public static final int[] TypefacedTextView = { R.attr.typeface };
		/**
		 * Used to apply the custom font to the TextView
		 * */
		public static final int TypefacedTextView_typeface = 0;
	}

	/**
	 * Used to represent the styles in the App
	 * */
	public static final class style {
		public static final int AppTheme = 0x7f090000;
	}

	/**
	 * Represents the strings in the App
	 * */
	public static final class string {
		/**
		 * Represents the alert message string
		 * */
		public static final int alerttext = 0x7f080000;
		/**
		 * Represents the application name in the String
		 * */
		public static final int app_name = 0x7f080001;
		public static final int facilitystatusmessage = 0x7f080002;
		public static final int facilitystatusmessage1 = 0x7f080003;
		/**
		 * Represents the tracking Id in the String for Google Analytics
		 * */
		public static final int ga_trackingId = 0x7f080004;
	}

	/**
	 * Represents the RAW Files in the App
	 * */
	public static final class raw {
		public static final int comactivelifeappsandroidalalleghany = 0x7f040000;
		public static final int comactivelifeappsandroidalcentralbay = 0x7f040001;
		public static final int comactivelifeappsandroidalcentralbucks = 0x7f040002;
		public static final int comactivelifeappsandroidaldarien = 0x7f040003;
		public static final int comactivelifeappsandroidaldoor = 0x7f040004;
		public static final int comactivelifeappsandroidalfamily = 0x7f040005;
		public static final int comactivelifeappsandroidalgreensboro = 0x7f040006;
		public static final int comactivelifeappsandroidalgreenwood = 0x7f040007;
		public static final int comactivelifeappsandroidalkearney = 0x7f040008;
		public static final int comactivelifeappsandroidalknoxville = 0x7f040009;
		public static final int comactivelifeappsandroidallakeland = 0x7f04000a;
		public static final int comactivelifeappsandroidallansing = 0x7f04000b;
		public static final int comactivelifeappsandroidalmelyons = 0x7f04000c;
		public static final int comactivelifeappsandroidalnashville = 0x7f04000d;
		public static final int comactivelifeappsandroidaloshkosh = 0x7f04000e;
		public static final int comactivelifeappsandroidalsouthsideva = 0x7f04000f;
		public static final int comactivelifeappsandroidalspringfield = 0x7f040010;
		public static final int comactivelifeappsandroidaltworivers = 0x7f040011;
		public static final int comactivelifeappsandroidalwabash = 0x7f040012;
		public static final int comactivelifeappsandroidalwaterbury = 0x7f040013;
		public static final int comactivelifeappsandroidathens = 0x7f040014;
		public static final int comactivelifeappsandroidattleboro = 0x7f040015;
		public static final int comactivelifeappsandroidburbank = 0x7f040016;
		public static final int comactivelifeappsandroidgreenvilleymca = 0x7f040017;
		public static final int comactivelifeappsandroidshr = 0x7f040018;
		public static final int comcolumbiaandroidalbrandywine = 0x7f040019;
		public static final int comcolumbiaandroidalcentralflorida = 0x7f04001a;
		public static final int comcolumbiaandroidalcentralohio = 0x7f04001b;
		public static final int comcolumbiaandroidalchesapeake = 0x7f04001c;
		public static final int comcolumbiaandroidalclinton = 0x7f04001d;
		public static final int comcolumbiaandroidaledwardsville = 0x7f04001e;
		public static final int comcolumbiaandroidalfortworth = 0x7f04001f;
		public static final int comcolumbiaandroidalfoxvalley = 0x7f040020;
		public static final int comcolumbiaandroidalmartha = 0x7f040021;
		public static final int comcolumbiaandroidalmemphis = 0x7f040022;
		public static final int comcolumbiaandroidalmichiana = 0x7f040023;
		public static final int comcolumbiaandroidalminot = 0x7f040024;
		public static final int comcolumbiaandroidalnewyork = 0x7f040025;
		public static final int comcolumbiaandroidalphiladelphia = 0x7f040026;
		public static final int comcolumbiaandroidalprovidence = 0x7f040027;
		public static final int comcolumbiaandroidalsouthal = 0x7f040028;
		public static final int comcolumbiaandroidalsouthernindiana = 0x7f040029;
		public static final int comcolumbiaandroidalsouthsound = 0x7f04002a;
		public static final int comcolumbiaandroidalstark = 0x7f04002b;
		public static final int comcolumbiaandroidalsummerville = 0x7f04002c;
		public static final int comcolumbiaandroidalsuncoast = 0x7f04002d;
		public static final int comcolumbiaandroidalswindiana = 0x7f04002e;
		public static final int comcolumbiaandroidaltampa = 0x7f04002f;
		public static final int comcolumbiaandroidalwarren = 0x7f040030;
		public static final int comcolumbiaandroidbouldervalley = 0x7f040031;
		public static final int comcolumbiaandroidcapital = 0x7f040032;
		public static final int comcolumbiaandroidchappelhill = 0x7f040033;
		public static final int comcolumbiaandroidcommunity = 0x7f040034;
		public static final int comcolumbiaandroiddanville = 0x7f040035;
		public static final int comcolumbiaandroiddayton = 0x7f040036;
		public static final int comcolumbiaandroiddelaware = 0x7f040037;
		public static final int comcolumbiaandroidfoothills = 0x7f040038;
		public static final int comcolumbiaandroidgreatergrand = 0x7f040039;
		public static final int comcolumbiaandroidgreenville = 0x7f04003a;
		public static final int comcolumbiaandroidhonolulu = 0x7f04003b;
		public static final int comcolumbiaandroidkokomo = 0x7f04003c;
		public static final int comcolumbiaandroidlouisville = 0x7f04003d;
		public static final int comcolumbiaandroidnewcanaan = 0x7f04003e;
		public static final int comcolumbiaandroidpickens = 0x7f04003f;
		public static final int comcolumbiaandroidpierce = 0x7f040040;
		public static final int comcolumbiaandroidredwing = 0x7f040041;
		public static final int comcolumbiaandroidsanantonio = 0x7f040042;
		public static final int comcolumbiaandroidsanfrancisco = 0x7f040043;
		public static final int comcolumbiaandroidseattle = 0x7f040044;
		public static final int comcolumbiaandroidsnohomish = 0x7f040045;
		public static final int comcolumbiaandroidsouthshore = 0x7f040046;
		public static final int comcolumbiaymcaprinceton = 0x7f040047;
		public static final int comdaxkohealthy = 0x7f040048;
		public static final int comdaxkomobileanchorage = 0x7f040049;
		public static final int comdaxkomobilearmedservicesy = 0x7f04004a;
		public static final int comdaxkomobileashtabula = 0x7f04004b;
		public static final int comdaxkomobileauburnlewiston = 0x7f04004c;
		public static final int comdaxkomobilebarrencounty = 0x7f04004d;
		public static final int comdaxkomobilebluewaterarea = 0x7f04004e;
		public static final int comdaxkomobileboothbay = 0x7f04004f;
		public static final int comdaxkomobilebuffalo = 0x7f040050;
		public static final int comdaxkomobileburlingtoncamden = 0x7f040051;
		public static final int comdaxkomobilebutlercounty = 0x7f040052;
		public static final int comdaxkomobilebuttefamily = 0x7f040053;
		public static final int comdaxkomobilecarlislefamily = 0x7f040054;
		public static final int comdaxkomobilecasscounty = 0x7f040055;
		public static final int comdaxkomobilecatawbavalley = 0x7f040056;
		public static final int comdaxkomobilecedarrapids = 0x7f040057;
		public static final int comdaxkomobilecentralmassachusetts = 0x7f040058;
		public static final int comdaxkomobilecentralnewmexico = 0x7f040059;
		public static final int comdaxkomobilecentraltexas = 0x7f04005a;
		public static final int comdaxkomobilechampaigncounty = 0x7f04005b;
		public static final int comdaxkomobilecleveland = 0x7f04005c;
		public static final int comdaxkomobileclintoncommunity = 0x7f04005d;
		public static final int comdaxkomobiledanvilleva = 0x7f04005e;
		public static final int comdaxkomobiledesertisland = 0x7f04005f;
		public static final int comdaxkomobiledixonfamily = 0x7f040060;
		public static final int comdaxkomobiledowneast = 0x7f040061;
		public static final int comdaxkomobiledunelandfamily = 0x7f040062;
		public static final int comdaxkomobileelpaso = 0x7f040063;
		public static final int comdaxkomobileeugenefamily = 0x7f040064;
		public static final int comdaxkomobilefairacresfamily = 0x7f040065;
		public static final int comdaxkomobilefinchcommunity = 0x7f040066;
		public static final int comdaxkomobileglendaleymca = 0x7f040067;
		public static final int comdaxkomobilegoldencresent = 0x7f040068;
		public static final int comdaxkomobilegrandriverarea = 0x7f040069;
		public static final int comdaxkomobilegreenbay = 0x7f04006a;
		public static final int comdaxkomobileharrisonfamily = 0x7f04006b;
		public static final int comdaxkomobilehazleton = 0x7f04006c;
		public static final int comdaxkomobilehighpoint = 0x7f04006d;
		public static final int comdaxkomobilehuntington = 0x7f04006e;
		public static final int comdaxkomobileindianacounty = 0x7f04006f;
		public static final int comdaxkomobileindianapolis = 0x7f040070;
		public static final int comdaxkomobilejacksonarea = 0x7f040071;
		public static final int comdaxkomobilejamestown = 0x7f040072;
		public static final int comdaxkomobilekalamazoo = 0x7f040073;
		public static final int comdaxkomobilekennebecvalley = 0x7f040074;
		public static final int comdaxkomobilekenoshaymca = 0x7f040075;
		public static final int comdaxkomobilekingstonulster = 0x7f040076;
		public static final int comdaxkomobilekosciusko = 0x7f040077;
		public static final int comdaxkomobilelicking = 0x7f040078;
		public static final int comdaxkomobilemarshallareaymca = 0x7f040079;
		public static final int comdaxkomobilemattoon = 0x7f04007a;
		public static final int comdaxkomobilemcdonoughcounty = 0x7f04007b;
		public static final int comdaxkomobilemcgaw = 0x7f04007c;
		public static final int comdaxkomobilemeriden = 0x7f04007d;
		public static final int comdaxkomobilemiddlesex = 0x7f04007e;
		public static final int comdaxkomobilemiddletown = 0x7f04007f;
		public static final int comdaxkomobilemilwaukee = 0x7f040080;
		public static final int comdaxkomobilemissourivalley = 0x7f040081;
		public static final int comdaxkomobilenaples = 0x7f040082;
		public static final int comdaxkomobilenilesbuchanan = 0x7f040083;
		public static final int comdaxkomobilenoblecounty = 0x7f040084;
		public static final int comdaxkomobilenorthsuburban = 0x7f040085;
		public static final int comdaxkomobileoklahomacity = 0x7f040086;
		public static final int comdaxkomobileoleanbradford = 0x7f040087;
		public static final int comdaxkomobileorono = 0x7f040088;
		public static final int comdaxkomobileozarks = 0x7f040089;
		public static final int comdaxkomobileparisbourboncounty = 0x7f04008a;
		public static final int comdaxkomobileparkersburg = 0x7f04008b;
		public static final int comdaxkomobilepawtucket = 0x7f04008c;
		public static final int comdaxkomobilepenobscotbay = 0x7f04008d;
		public static final int comdaxkomobileportsmouth = 0x7f04008e;
		public static final int comdaxkomobileprattville = 0x7f04008f;
		public static final int comdaxkomobileprescottymca = 0x7f040090;
		public static final int comdaxkomobileputnamcounty = 0x7f040091;
		public static final int comdaxkomobilerapidcity = 0x7f040092;
		public static final int comdaxkomobilerichardsnyder = 0x7f040093;
		public static final int comdaxkomobilerowancounty = 0x7f040094;
		public static final int comdaxkomobilesaratogaregional = 0x7f040095;
		public static final int comdaxkomobilesewickleyvalley = 0x7f040096;
		public static final int comdaxkomobileshoals = 0x7f040097;
		public static final int comdaxkomobilesouthernmaine = 0x7f040098;
		public static final int comdaxkomobilesouthington = 0x7f040099;
		public static final int comdaxkomobilesouthpalmbeach = 0x7f04009a;
		public static final int comdaxkomobilestanlycounty = 0x7f04009b;
		public static final int comdaxkomobilestlouis = 0x7f04009c;
		public static final int comdaxkomobilestpete = 0x7f04009d;
		public static final int comdaxkomobileswitzerland = 0x7f04009e;
		public static final int comdaxkomobiletelford = 0x7f04009f;
		public static final int comdaxkomobiletrenton = 0x7f0400a0;
		public static final int comdaxkomobiletricounty = 0x7f0400a1;
		public static final int comdaxkomobiletulsa = 0x7f0400a2;
		public static final int comdaxkomobiletwinrivers = 0x7f0400a3;
		public static final int comdaxkomobilevalleyshore = 0x7f0400a4;
		public static final int comdaxkomobilevincennes = 0x7f0400a5;
		public static final int comdaxkomobilewabashvalley = 0x7f0400a6;
		public static final int comdaxkomobilewesternnorthcarolina = 0x7f0400a7;
		public static final int comdaxkomobilewestportweston = 0x7f0400a8;
		public static final int comdaxkomobilewilsonfamily = 0x7f0400a9;
		public static final int comdaxkomobilewooster = 0x7f0400aa;
		public static final int comdaxkomobileymcaflint = 0x7f0400ab;
		public static final int comdaxkomobileyoungstown = 0x7f0400ac;
		public static final int comymcaanaheim = 0x7f0400ad;
		public static final int comymcaaustin = 0x7f0400ae;
		public static final int comymcabroward = 0x7f0400af;
		public static final int comymcacalhoun = 0x7f0400b0;
		public static final int comymcacass = 0x7f0400b1;
		public static final int comymcacommunityymca = 0x7f0400b2;
		public static final int comymcadane = 0x7f0400b3;
		public static final int comymcadenny = 0x7f0400b4;
		public static final int comymcadesmoines = 0x7f0400b5;
		public static final int comymcaeasternunion = 0x7f0400b6;
		public static final int comymcaeastvalley = 0x7f0400b7;
		public static final int comymcafamilyymca = 0x7f0400b8;
		public static final int comymcafayette = 0x7f0400b9;
		public static final int comymcafindlay = 0x7f0400ba;
		public static final int comymcafirstcoast = 0x7f0400bb;
		public static final int comymcafox = 0x7f0400bc;
		public static final int comymcaftwayne = 0x7f0400bd;
		public static final int comymcagaston = 0x7f0400be;
		public static final int comymcagreenwich = 0x7f0400bf;
		public static final int comymcahartsville = 0x7f0400c0;
		public static final int comymcahuntsville = 0x7f0400c1;
		public static final int comymcakansas = 0x7f0400c2;
		public static final int comymcaknox = 0x7f0400c3;
		public static final int comymcalafayette = 0x7f0400c4;
		public static final int comymcalongisland = 0x7f0400c5;
		public static final int comymcalongmont = 0x7f0400c6;
		public static final int comymcamankato = 0x7f0400c7;
		public static final int comymcamarion = 0x7f0400c8;
		public static final int comymcamiami = 0x7f0400c9;
		public static final int comymcamissoula = 0x7f0400ca;
		public static final int comymcamontgomery = 0x7f0400cb;
		public static final int comymcamorristown = 0x7f0400cc;
		public static final int comymcanashua = 0x7f0400cd;
		public static final int comymcanorfolk = 0x7f0400ce;
		public static final int comymcaowensboro = 0x7f0400cf;
		public static final int comymcapeninsula = 0x7f0400d0;
		public static final int comymcapikes = 0x7f0400d1;
		public static final int comymcapittsburgh = 0x7f0400d2;
		public static final int comymcaplainview = 0x7f0400d3;
		public static final int comymcarichmond = 0x7f0400d4;
		public static final int comymcarochester = 0x7f0400d5;
		public static final int comymcarockriver = 0x7f0400d6;
		public static final int comymcarome = 0x7f0400d7;
		public static final int comymcaryeymca = 0x7f0400d8;
		public static final int comymcasarasota = 0x7f0400d9;
		public static final int comymcascranton = 0x7f0400da;
		public static final int comymcasummit = 0x7f0400db;
		public static final int comymcasumter = 0x7f0400dc;
		public static final int comymcaswillinois = 0x7f0400dd;
		public static final int comymcatopeka = 0x7f0400de;
		public static final int comymcatreasure = 0x7f0400df;
		public static final int comymcaumlymca = 0x7f0400e0;
		public static final int comymcavolusia = 0x7f0400e1;
		public static final int comymcawaycross = 0x7f0400e2;
		public static final int comymcawichita = 0x7f0400e3;
		public static final int comymcawilton = 0x7f0400e4;
		public static final int comymcaymcanwnc = 0x7f0400e5;
	}

	/**
	 * Represents the menu items in the App
	 * */
	public static final class menu {
		public static final int menu = 0x7f0a0000;
		public static final int social_menu = 0x7f0a0001;
	}

	/**
	 * Represents the layout files in the App
	 * */
	public static final class layout {
		/**
		 * Represents the activity layout to show the barcode
		 * */
		public static final int activity_barcodedisplay = 0x7f030000;
		public static final int activity_branchlist = 0x7f030001;
		public static final int activity_camps = 0x7f030002;
		public static final int activity_campsdetails = 0x7f030003;
		public static final int activity_contactinfo = 0x7f030004;
		public static final int activity_events = 0x7f030005;
		public static final int activity_eventsdetails = 0x7f030006;
		public static final int activity_exercisedetails = 0x7f030007;
		public static final int activity_exerciseschedules = 0x7f030008;
		public static final int activity_facility = 0x7f030009;
		public static final int activity_home = 0x7f03000a;
		public static final int activity_instructorchedules = 0x7f03000b;
		public static final int activity_instructordetails = 0x7f03000c;
		public static final int activity_main = 0x7f03000d;
		public static final int activity_messagecenter = 0x7f03000e;
		public static final int activity_programdetails = 0x7f03000f;
		public static final int activity_programs = 0x7f030010;
		public static final int activity_schedules = 0x7f030011;
		public static final int activity_settings = 0x7f030012;
		public static final int alertlist = 0x7f030013;
		/**
		 * Represents the barcode display in the Activity
		 * */
		public static final int barcodedisplay = 0x7f030014;
		public static final int branchlist = 0x7f030015;
		public static final int calendar_class_row = 0x7f030016;
		public static final int calendar_day = 0x7f030017;
		public static final int calendar_day_lay = 0x7f030018;
		public static final int calendar_grid = 0x7f030019;
		public static final int calendar_tabs = 0x7f03001a;
		public static final int camp_details = 0x7f03001b;
		public static final int camps_new = 0x7f03001c;
		public static final int camps_ww = 0x7f03001d;
		public static final int child_row = 0x7f03001e;
		public static final int contactinfo = 0x7f03001f;
		public static final int e_schedule = 0x7f030020;
		public static final int event_details = 0x7f030021;
		public static final int events_new = 0x7f030022;
		public static final int events_ww = 0x7f030023;
		public static final int ex_details_lay = 0x7f030024;
		public static final int ex_details_row = 0x7f030025;
		public static final int ex_instructor = 0x7f030026;
		public static final int ex_sch = 0x7f030027;
		public static final int ex_schedule = 0x7f030028;
		public static final int ex_schedules = 0x7f030029;
		public static final int facilitystatus = 0x7f03002a;
		public static final int fbanim = 0x7f03002b;
		public static final int fragment_tabs = 0x7f03002c;
		/**
		 * Represents the XML file for the grid layout
		 * */
		public static final int grid_layout = 0x7f03002d;
		public static final int group_row = 0x7f03002e;
		public static final int home = 0x7f03002f;
		public static final int in_details_lay = 0x7f030030;
		public static final int listdetailsheader = 0x7f030031;
		public static final int listheader = 0x7f030032;
		public static final int listtodayheader = 0x7f030033;
		public static final int listviewheader = 0x7f030034;
		public static final int main = 0x7f030035;
		public static final int main_one = 0x7f030036;
		public static final int membercheckin = 0x7f030037;
		public static final int messagecenter = 0x7f030038;
		public static final int messages_row = 0x7f030039;
		public static final int nearby_list = 0x7f03003a;
		public static final int post = 0x7f03003b;
		public static final int prg_details = 0x7f03003c;
		public static final int prg_ww = 0x7f03003d;
		public static final int prgrams_new = 0x7f03003e;
		public static final int row = 0x7f03003f;
		public static final int schedules = 0x7f030040;
		public static final int section_hdr = 0x7f030041;
		public static final int settings = 0x7f030042;
		public static final int social = 0x7f030043;
		public static final int sports_row = 0x7f030044;
		public static final int venueslist = 0x7f030045;
		public static final int webview = 0x7f030046;
	}

	/**
	 * Represents the IDs in the App
	 * */
	public static final class id {
		public static final int Button01 = 0x7f0b0025;
		public static final int Button02 = 0x7f0b0027;
		public static final int CalendarTextVi1 = 0x7f0b001c;
		public static final int GridView01 = 0x7f0b0029;
		public static final int ImageView01 = 0x7f0b008b;
		public static final int ImageView02 = 0x7f0b008e;
		public static final int ImageViewSportsRow = 0x7f0b0070;
		public static final int LinearLayout01 = 0x7f0b0023;
		public static final int LinearLayout012 = 0x7f0b0024;
		public static final int LinearLayout03 = 0x7f0b0042;
		public static final int LinearLayout04 = 0x7f0b0041;
		public static final int LinearLayout1 = 0x7f0b0020;
		public static final int RelativeLayout01 = 0x7f0b001e;
		public static final int RelativeLayout1 = 0x7f0b0063;
		public static final int TextVi1 = 0x7f0b001b;
		public static final int TextView01 = 0x7f0b001d;
		public static final int TextView02 = 0x7f0b0026;
		public static final int TextView03 = 0x7f0b0043;
		public static final int TextView04 = 0x7f0b0045;
		public static final int TextView05 = 0x7f0b0083;
		public static final int TextView06 = 0x7f0b0084;
		public static final int TextView08 = 0x7f0b007c;
		public static final int TextViewSportsAddressRow = 0x7f0b0093;
		public static final int TextViewSportsRow = 0x7f0b0071;
		public static final int TextViewid = 0x7f0b001f;
		public static final int ViewFlipper01 = 0x7f0b0028;
		public static final int addevent = 0x7f0b0046;
		public static final int b_connect = 0x7f0b0068;
		public static final int b_go = 0x7f0b006c;
		public static final int barcodeScannerField = 0x7f0b006e;
		public static final int bottomnavbar_branch = 0x7f0b0007;
		public static final int branch = 0x7f0b0000;
		public static final int button1 = 0x7f0b003a;
		public static final int calendarupdatetext = 0x7f0b0022;
		public static final int campDetail = 0x7f0b003f;
		public static final int childname = 0x7f0b0047;
		public static final int close = 0x7f0b0094;
		public static final int contact_us = 0x7f0b009e;
		public static final int contactus = 0x7f0b009a;
		public static final int country = 0x7f0b007a;
		public static final int currentBranch = 0x7f0b0012;
		public static final int downarrow = 0x7f0b0060;
		public static final int editText1 = 0x7f0b007e;
		public static final int emailText = 0x7f0b0050;
		public static final int enterbarcode = 0x7f0b006f;
		public static final int et_latitude = 0x7f0b006a;
		public static final int et_longitude = 0x7f0b006b;
		public static final int expList = 0x7f0b002b;
		public static final int expandableListView1 = 0x7f0b005c;
		public static final int facilitytextView = 0x7f0b007f;
		public static final int fbanimlay = 0x7f0b005b;
		public static final int fbimage = 0x7f0b0036;
		public static final int fblogin = 0x7f0b0089;
		public static final int foursquarelogin = 0x7f0b008f;
		public static final int fragemnt2wrapper = 0x7f0b0003;
		public static final int fragment1 = 0x7f0b0002;
		public static final int fragment1Wrapper = 0x7f0b0001;
		public static final int fragment2 = 0x7f0b0008;
		public static final int fragment2Wrapper = 0x7f0b0004;
		public static final int fragment3Wrapper = 0x7f0b0005;
		public static final int fragmentoneWrapper = 0x7f0b0009;
		public static final int gridView1 = 0x7f0b0061;
		public static final int gridlayout = 0x7f0b0021;
		public static final int groupname = 0x7f0b005f;
		public static final int hmFrame = 0x7f0b002e;
		public static final int home = 0x7f0b0099;
		public static final int homeFra = 0x7f0b0034;
		public static final int homeFram = 0x7f0b001a;
		public static final int homeFrame = 0x7f0b0013;
		public static final int homeframe = 0x7f0b0015;
		public static final int icon = 0x7f0b000b;
		public static final int imageView1 = 0x7f0b000a;
		public static final int imageView11 = 0x7f0b004a;
		public static final int imageView12 = 0x7f0b0011;
		public static final int imageView13 = 0x7f0b0088;
		public static final int imageView14 = 0x7f0b002c;
		public static final int imageView15 = 0x7f0b004d;
		public static final int imageView16 = 0x7f0b0059;
		public static final int imageView2 = 0x7f0b0038;
		public static final int imageView21 = 0x7f0b004f;
		public static final int imageView23 = 0x7f0b0051;
		public static final int imageView3 = 0x7f0b0039;
		public static final int imageView4 = 0x7f0b0037;
		public static final int imageView5 = 0x7f0b003c;
		public static final int imageViewgrid = 0x7f0b005e;
		public static final int iv_ribbon = 0x7f0b0073;
		public static final int l = 0x7f0b000e;
		public static final int linearLayout1 = 0x7f0b007d;
		public static final int linearclassLayout = 0x7f0b0082;
		public static final int linearfacilityLayout = 0x7f0b0080;
		public static final int linearprogramLayout = 0x7f0b0081;
		public static final int list = 0x7f0b0010;
		public static final int lv_places = 0x7f0b006d;
		public static final int membershipBarcodeDisplay = 0x7f0b0016;
		public static final int messageText = 0x7f0b0072;
		public static final int message_center = 0x7f0b009c;
		public static final int messagecenter = 0x7f0b0097;
		public static final int messagecount = 0x7f0b000d;
		public static final int nextday = 0x7f0b0066;
		public static final int noProgramsLabel = 0x7f0b0040;
		public static final int noProgramsTextView = 0x7f0b005a;
		public static final int previousday = 0x7f0b0064;
		public static final int programRegistration = 0x7f0b003d;
		public static final int programdetail = 0x7f0b0079;
		public static final int programtext4 = 0x7f0b0044;
		public static final int programtime = 0x7f0b003e;
		public static final int qrImage = 0x7f0b0018;
		public static final int qrText = 0x7f0b0019;
		public static final int relativeLayout = 0x7f0b0035;
		public static final int relativeLayout00 = 0x7f0b000f;
		public static final int revieew = 0x7f0b0077;
		public static final int rl1 = 0x7f0b0087;
		public static final int rl2 = 0x7f0b008a;
		public static final int rl3 = 0x7f0b008d;
		public static final int scheduleslist = 0x7f0b007b;
		public static final int scrollViewMemberDisplay = 0x7f0b0014;
		public static final int settings = 0x7f0b009b;
		public static final int social = 0x7f0b009d;
		public static final int socialmenu = 0x7f0b0098;
		public static final int spinner1 = 0x7f0b0085;
		public static final int subtitle = 0x7f0b0065;
		public static final int tab_chat = 0x7f0b0030;
		public static final int tab_class = 0x7f0b0056;
		public static final int tab_contactus = 0x7f0b0032;
		public static final int tab_home = 0x7f0b0031;
		public static final int tab_instructor = 0x7f0b0057;
		public static final int tab_messagecenter = 0x7f0b002f;
		public static final int tab_month = 0x7f0b0055;
		public static final int tab_settings = 0x7f0b0033;
		public static final int tab_today = 0x7f0b0054;
		public static final int tableRow1 = 0x7f0b0090;
		public static final int tableRow2 = 0x7f0b0091;
		public static final int tableRow3 = 0x7f0b0092;
		public static final int tabs = 0x7f0b005d;
		public static final int tabs_calendartab = 0x7f0b002d;
		public static final int tabs_exins = 0x7f0b0058;
		public static final int tabs_exsch = 0x7f0b0053;
		public static final int text = 0x7f0b000c;
		public static final int textView = 0x7f0b0062;
		public static final int textView1 = 0x7f0b0017;
		public static final int textView12 = 0x7f0b0048;
		public static final int textView16 = 0x7f0b002a;
		public static final int textView17 = 0x7f0b0086;
		public static final int textView2 = 0x7f0b0049;
		public static final int textView3 = 0x7f0b004b;
		public static final int textView4 = 0x7f0b004c;
		public static final int textView6 = 0x7f0b004e;
		public static final int topbranchbar = 0x7f0b0006;
		public static final int tv_address = 0x7f0b0075;
		public static final int tv_distance = 0x7f0b0074;
		public static final int tv_here_now = 0x7f0b0076;
		public static final int tv_name = 0x7f0b0069;
		public static final int tv_title = 0x7f0b0067;
		public static final int twitterCheck = 0x7f0b0078;
		public static final int twitterlogin = 0x7f0b008c;
		public static final int venueslist = 0x7f0b0095;
		public static final int webView1 = 0x7f0b0096;
		public static final int websiteURl = 0x7f0b0052;
		public static final int youtube_fragment = 0x7f0b003b;
	}

	/**
	 * Represents the Drawble images in the App
	 * */
	public static final class drawable {
		public static final int add = 0x7f020000;
		public static final int add_event = 0x7f020001;
		public static final int add_event_icon = 0x7f020002;
		public static final int add_event_icon_white = 0x7f020003;
		public static final int arrow = 0x7f020004;
		public static final int arrow_left = 0x7f020005;
		public static final int arrow_right = 0x7f020006;
		public static final int arrow_right_white = 0x7f020007;
		public static final int back_btn = 0x7f020008;
		public static final int barcode_bg = 0x7f020009;
		public static final int barcode_cell_icon = 0x7f02000a;
		public static final int barcode_icon = 0x7f02000b;
		public static final int barcodetf_bg = 0x7f02000c;
		public static final int blue_arrow_03 = 0x7f02000d;
		public static final int cal_arrow_left = 0x7f02000e;
		public static final int cal_arrow_right = 0x7f02000f;
		public static final int cal_header_bg = 0x7f020010;
		public static final int calendar_dot = 0x7f020011;
		public static final int capm_icon_home = 0x7f020012;
		public static final int cell = 0x7f020013;
		public static final int chat_tab_icon = 0x7f020014;
		public static final int chat_tab_icon_select = 0x7f020015;
		public static final int clas = 0x7f020016;
		public static final int close = 0x7f020017;
		public static final int close_red = 0x7f020018;
		public static final int clouds_icon_03 = 0x7f020019;
		public static final int comp_cell_icon = 0x7f02001a;
		public static final int comp_icon = 0x7f02001b;
		public static final int contact_cell_icon = 0x7f02001c;
		public static final int contact_screen_url = 0x7f02001d;
		public static final int contacttabs = 0x7f02001e;
		public static final int day = 0x7f02001f;
		public static final int day_a = 0x7f020020;
		public static final int day_d = 0x7f020021;
		public static final int day_dark = 0x7f020022;
		public static final int day_dark_d = 0x7f020023;
		public static final int day_dis = 0x7f020024;
		public static final int day_ina = 0x7f020025;
		public static final int day_selected = 0x7f020026;
		public static final int day_selected_d = 0x7f020027;
		public static final int delete_icon_06 = 0x7f020028;
		public static final int donate_cell_icon = 0x7f020029;
		public static final int dots_line_img_18 = 0x7f02002a;
		public static final int down_arrow = 0x7f02002b;
		public static final int email_icon = 0x7f02002c;
		public static final int emty_divider = 0x7f02002d;
		public static final int enter_btn = 0x7f02002e;
		public static final int event_cell_icon = 0x7f02002f;
		public static final int event_icon = 0x7f020030;
		public static final int event_icon_small = 0x7f020031;
		public static final int events_icon_home = 0x7f020032;
		public static final int facebook_cell_icon = 0x7f020033;
		public static final int facility_cell_icon = 0x7f020034;
		public static final int facility_icon = 0x7f020035;
		public static final int facility_status_icon_home = 0x7f020036;
		public static final int fb_icon_large = 0x7f020037;
		public static final int fb_icon_small = 0x7f020038;
		public static final int fb_settings_icon = 0x7f020039;
		public static final int foursquare_icon = 0x7f02003a;
		public static final int fs_cell_icon = 0x7f02003b;
		public static final int fs_icon_large = 0x7f02003c;
		public static final int fs_icon_small = 0x7f02003d;
		public static final int fs_settings_icon = 0x7f02003e;
		public static final int grey_bg_03 = 0x7f02003f;
		public static final int grey_bg_small_03 = 0x7f020040;
		public static final int group = 0x7f020041;
		public static final int home_normal = 0x7f020042;
		public static final int home_select = 0x7f020043;
		public static final int homenav_camp = 0x7f020044;
		public static final int homenav_checkin = 0x7f020045;
		public static final int homenav_donate = 0x7f020046;
		public static final int homenav_events = 0x7f020047;
		public static final int homenav_facilitystatus = 0x7f020048;
		public static final int homenav_programs = 0x7f020049;
		public static final int homenav_schedules = 0x7f02004a;
		public static final int hometabs = 0x7f02004b;
		public static final int ic_action_search = 0x7f02004c;
		/**
		 * Represents the Launcher icon
		 * */
		public static final int ic_launcher = 0x7f02004d;
		public static final int icon = 0x7f02004e;
		public static final int icon_detail_view_contact = 0x7f02004f;
		public static final int icon_detail_view_facebook = 0x7f020050;
		public static final int icon_detail_view_twitter = 0x7f020051;
		public static final int icon_list_view_addcalendar_white = 0x7f020052;
		public static final int line = 0x7f020053;
		/**
		 * Background view for the list view
		 * */
		public static final int list_background = 0x7f020054;
		public static final int list_background_active = 0x7f020055;
		public static final int list_bg = 0x7f020056;
		public static final int list_tab_icon = 0x7f020057;
		public static final int list_tab_icon_select = 0x7f020058;
		public static final int list_view_btn = 0x7f020059;
		public static final int location_icon = 0x7f02005a;
		public static final int location_icon_white = 0x7f02005b;
		public static final int members_barcode_icon_home = 0x7f02005c;
		public static final int mesgcount = 0x7f02005d;
		public static final int message_center_cell_icon = 0x7f02005e;
		public static final int message_icon_small = 0x7f02005f;
		public static final int messagetab = 0x7f020060;
		public static final int month = 0x7f020061;
		public static final int msg_count = 0x7f020062;
		public static final int msg_count_bg = 0x7f020063;
		public static final int msg_tab_icon = 0x7f020064;
		public static final int msg_tab_icon_select = 0x7f020065;
		public static final int nav_bar_bg = 0x7f020066;
		public static final int nav_bottom_contact = 0x7f020067;
		public static final int nav_bottom_contact_active = 0x7f020068;
		public static final int nav_bottom_home = 0x7f020069;
		public static final int nav_bottom_home_active = 0x7f02006a;
		public static final int nav_bottom_message = 0x7f02006b;
		public static final int nav_bottom_message_active = 0x7f02006c;
		public static final int nav_bottom_settings = 0x7f02006d;
		public static final int nav_bottom_settings_active = 0x7f02006e;
		public static final int nav_bottom_social = 0x7f02006f;
		public static final int nav_bottom_social_active = 0x7f020070;
		public static final int nav_btn = 0x7f020071;
		public static final int nav_btn1 = 0x7f020072;
		public static final int nav_btn1_active = 0x7f020073;
		public static final int nav_btn2 = 0x7f020074;
		public static final int nav_btn2_active = 0x7f020075;
		public static final int next = 0x7f020076;
		public static final int off = 0x7f020077;
		public static final int on = 0x7f020078;
		public static final int phone_icon = 0x7f020079;
		public static final int previous = 0x7f02007a;
		public static final int program_cell_icon = 0x7f02007b;
		public static final int program_icon = 0x7f02007c;
		public static final int program_icon_home = 0x7f02007d;
		public static final int registration_btn = 0x7f02007e;
		public static final int right_icon_10 = 0x7f02007f;
		public static final int sage = 0x7f0200c5;
		public static final int schedule_cell_icon = 0x7f020080;
		public static final int schedule_icon = 0x7f020081;
		public static final int schedule_icon_home = 0x7f020082;
		public static final int segement0_select = 0x7f020083;
		public static final int segment0 = 0x7f020084;
		public static final int segment0_active = 0x7f020085;
		public static final int segment0_select = 0x7f020086;
		public static final int segment1 = 0x7f020087;
		public static final int segment1_active = 0x7f020088;
		public static final int segment1_select = 0x7f020089;
		public static final int segment2 = 0x7f02008a;
		public static final int segment2_select = 0x7f02008b;
		public static final int segment3 = 0x7f02008c;
		public static final int segment3_select = 0x7f02008d;
		public static final int segment_bg = 0x7f02008e;
		public static final int segment_bg_seperator = 0x7f02008f;
		public static final int segmetn1_select = 0x7f020090;
		public static final int select_y = 0x7f020091;
		public static final int select_y1 = 0x7f020092;
		public static final int select_y_red = 0x7f020093;
		public static final int selected_cell = 0x7f020094;
		public static final int selectedcell = 0x7f020095;
		public static final int seperator = 0x7f020096;
		public static final int settings_cell_icon = 0x7f020097;
		public static final int settings_tab_icon = 0x7f020098;
		public static final int settings_tab_icon_select = 0x7f020099;
		public static final int settingstabs = 0x7f02009a;
		public static final int socialmedia_bg = 0x7f02009b;
		public static final int splash = 0x7f02009c;
		public static final int sports_field_status = 0x7f02009d;
		public static final int sports_field_status_1 = 0x7f02009e;
		public static final int sports_field_status_2 = 0x7f02009f;
		public static final int t1 = 0x7f0200a0;
		public static final int t2 = 0x7f0200a1;
		public static final int tab = 0x7f0200a2;
		public static final int tab_bar_bg = 0x7f0200a3;
		public static final int tab_bg_selected_large = 0x7f0200a4;
		public static final int tab_bg_selected_small = 0x7f0200a5;
		public static final int tabclass = 0x7f0200a6;
		public static final int tabfive = 0x7f0200a7;
		public static final int tabfour = 0x7f0200a8;
		public static final int tabinstructor = 0x7f0200a9;
		public static final int tabmonth = 0x7f0200aa;
		public static final int tabone = 0x7f0200ab;
		public static final int tabs = 0x7f0200ac;
		public static final int tabthree = 0x7f0200ad;
		public static final int tabtoday = 0x7f0200ae;
		public static final int tabtwo = 0x7f0200af;
		public static final int temp_img = 0x7f0200b0;
		public static final int temp_img2 = 0x7f0200b1;
		public static final int temp_img3 = 0x7f0200b2;
		public static final int textcolor = 0x7f0200b3;
		public static final int textcolorgrey = 0x7f0200b4;
		/**
		 * Represent the Background image in the textfield
		 * */
		public static final int tfbg = 0x7f0200b5;
		public static final int time = 0x7f0200b6;
		public static final int timings_icon = 0x7f0200b7;
		public static final int togglebutton = 0x7f0200b8;
		public static final int top_divider = 0x7f0200b9;
		public static final int top_listmenu = 0x7f0200ba;
		public static final int top_logo = 0x7f0200bb;
		public static final int top_spinner_arrow = 0x7f0200bc;
		public static final int twitter_cell_icon = 0x7f0200bd;
		public static final int twitter_check = 0x7f0200be;
		public static final int twitter_check_off = 0x7f0200bf;
		public static final int twitter_check_on = 0x7f0200c0;
		public static final int twitter_icon = 0x7f0200c1;
		public static final int twitter_icon_large = 0x7f0200c2;
		public static final int twitter_icon_small = 0x7f0200c3;
		public static final int twittwe_settings_icon = 0x7f0200c4;
	}

	/**
	 * Represents the dimensions in the App
	 * */
	public static final class dimen {
		/**
		 * Represents the dimension for the image to be displayed
		 * */
		public static final int QRcodeimageSize = 0x7f070000;
		public static final int padding_large = 0x7f070001;
		public static final int padding_medium = 0x7f070002;
		public static final int padding_small = 0x7f070003;
		public static final int paddingbottom = 0x7f070004;
		public static final int homeframewidth = 0x7f070005;
		public static final int width = 0x7f070006;
	}

	/**
	 * Represents the colors in the App
	 * */
	public static final class color {
		public static final int blue = 0x7f060000;
		public static final int color_list_focused = 0x7f060001;
		public static final int color_list_press = 0x7f060002;
		public static final int grey = 0x7f060003;
		public static final int list = 0x7f060004;
		public static final int purple = 0x7f060005;
		public static final int sage = 0x7f060006;
		public static final int textcolor = 0x7f060007;
		public static final int textcolorgrey = 0x7f060008;
	}

	/**
	 * Represents the boolean values in the App
	 * */
	public static final class bool {
		public static final int ga_autoActivityTracking = 0x7f050000;
		public static final int ga_reportUncaughtExceptions = 0x7f050001;
	}

	/**
	 * Represents the custom attributes in the App
	 * */
	public static final class attr {
		/**
		 * Represents the custom fonts to be used
		 * */
		public static final int typeface = 0x7f010000;
	}
}
