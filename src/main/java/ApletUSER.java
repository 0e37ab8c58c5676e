/*
 * Swing applet, also runnable as a desktop program through main, that displays one controller's
 * registers grouped into numbered settings, program, chart and status panels. init builds the
 * window, starts a USERSystem server thread, registers the controller and its registers as
 * parameters, and then places those parameters into panels. The static int fields at the end start
 * as register numbers and are overwritten in place by AddParametr handles, so init_parametryMDB
 * must run before init_panele and before anything reads them as handles. After startup, the static
 * Aktualizacja methods enable or hide parameters and panel keys from configuration registers and
 * refresh whichever program, status and chart panels are visible. Database reads are queued as
 * USERRozkaz commands and handled by ObslugaFunkcjiDB on a worker thread that locks the shared
 * GLOBAL_CRS result set.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.ServerSocket;
import java.util.Date;

import javax.swing.JApplet;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.jfree.chart.plot.JThermometer;

/**
 * Almost every field and method is static, so panels, the server and parameter handles are reached
 * as ApletUSER members from anywhere, and one init call fills them for the whole JVM.
 */
public class ApletUSER extends JApplet {

    public static String TYP_APLIKACJI ="mr208_duop";

   // adresy serwera logowania
   static  String[] ADRES_LOG_SER=new String[]{"203.0.113.10","203.0.113.10"};
   /**
    * When true, init_panele builds panel 0 as a list of inputs and outputs and leaves oknoWizual
    * null. When false it builds the WizualPanel picture instead, and only then does init call the
    * oknoWizual methods.
    */
   public static boolean TRYB_BASIC=true;
   /**
    * Read only when TRYB_BASIC is false: during init it opens the parameter edit dialog and the
    * component-adding window on oknoWizual.
    */
   public static boolean TRYB_EDYCJI_APLIKACJI=false;
   public static boolean TRYB_TESTU_APLIKACJI=false;
   /**
    * Read only when TRYB_BASIC is false, to load the picture components into oknoWizual during
    * init.
    */
   public static boolean TRYB_LADOWANIA_KOMPONENTOW_GRAFICZNYCH=true;
   /**
    * Set from the applet parameter Lista in init, and left empty when that parameter is empty,
    * missing or unreadable. destroy joins it directly to stat.dat, so a non-empty value needs a
    * trailing path separator.
    */
   public static String KatalogRoboczy="";
   public static String KluczAplikacji="FRISKO_PG_MR36-M1_22.12.2008";
   public static String NazwaAplikacji="FRISKO PG MR36_M1";
   // references
   public static USERSystem SerwerMDB=null;
   public static ServerSocket Klient=null;
 public static String NazwaSterownika="";
  public static String UzytkownikSterownika="";
  public static String HasloUzytkownika="";
   /**
    * Created by init_panele only in non-basic mode. In basic mode it stays null, which is why init
    * guards every call on it.
    */
   public static WizualPanel oknoWizual=null;
   public final static int ROZ_APLETU_W=1240;
   public final static int ROZ_APLETU_H=640;
   public static Color KOLOR_TLA=Color.white;
   public final static int ROZ_PSTAT_W=1228;
   public final static int ROZ_PSTAT_H=30;
   public final static int ROZ_PKLAW_W=130;
   public final static int ROZ_PKLAW_H=590;
   public final static int ROZ_KLAW_W=120;
   public final static int ROZ_KLAW_H=24;
   /**
    * Main panel width is what remains beside the key panel after a 20-pixel margin: 1240 - 130 -
    * 20 = 1090.
    */
   public final static int ROZ_PGL_W=ROZ_APLETU_W-ROZ_PKLAW_W-20;
   /**
    * Main panel height is what remains above the status bar after a 20-pixel margin: 640 - 30 - 20
    * = 590.
    */
   public final static int ROZ_PGL_H=ROZ_APLETU_H-ROZ_PSTAT_H-20;
   /**
    * Content panel size is derived from the main panel, 10 pixels off the width and 20 off the
    * height. init_panele fixes panel 0 to it, and oknoWizual is cut down further from it.
    */
   public final static int ROZ_PGRAF_W=ROZ_PGL_W-10;
   public final static int ROZ_PGRAF_H=ROZ_PGL_H-20;
   //colors
   static Color K_OPIS=APParUSER.K_OPIS_PAR;
   //fonts
   public final static int FONT_OPIS_SIZE=16;
   /**
    * Border title font of the main and status panels, 16-point plain Arial. The parameter font and
    * the description colour come from APParUSER instead.
    */
   static Font FONT_OPIS=new Font("Arial",Font.PLAIN,FONT_OPIS_SIZE);
   public final static int FONT_PAR_SIZE=14;
   static Font FONT_PAR=APParUSER.FONT_OPIS_PAR;

  final static int FontSize=14;

   //forms
   public static JFrame Frame=new JFrame();
   /**
    * Root container placed in the applet's content pane. It holds the login, main, key and status
    * panels in that order.
    */
   public static JPanel ramka;
   //panels
   public static JPanel PanelGlowny;
   public static JPanelKlawiszy PanelKlawiszy;
   public static JPanelLogowania PanelLogowania;
   /**
    * Panel number 0: either the picture view or the input/output list, depending on TRYB_BASIC.
    */
   public static JParamPanel PanelWizualizacji;
   public final static int MaxParamPanel=20;
   /**
    * Panele is indexed by the panel number given at construction. Numbers 0–13 are used, and with
    * MaxParamPanel 20 any new number must stay below 20.
    */
   public static JParamPanel[] Panele=new JParamPanel[MaxParamPanel];

   /**
    * Settings and program panels are private, so only this class's update methods reach them.
    * AktualizacjaKomponentow uses their Numer to find the matching entry in Panele and toggle its
    * KL_PARAM key.
    */
   private static JParamPanel SMPanelNastawyCO;
   private static JParamPanel SMPanelNastawyOBW3;
   private static JParamPanel SMPanelNastawyCWU;
   private static JParamPanel SMPanelNastawyCCW;
   private static JProgram2Panel SMPanelProgramCO;
   private static JProgramPanel SMPanelProgramCW;
   private static JWykresCharakterystyk2pktPanel SMPanelKrzywaPowrotu;
   private static JParamPanel SMPanelZegarTryb;
   /**
    * These panels are public because ObslugaFunkcjiDB and the update methods call into them. Each
    * Init method only logs a construction failure, so any of them may stay null.
    */
   public static JWykresCzasowyPanel PanelWykresowCzasowych;
   public static JWykresSrednichPanel PanelWykresowSrednich;
   public static JZmianyParametrowPanel PanelZmianyParametrow;
   public static JAwariaPanel PanelAwarii;
   public static JOdczytuStatusPanel PanelOdczytuStatusu;
  private static JParamPanel PanelCzujnikow;

   public static JPanel PanelStatusu=new JPanel();
   /**
    * LabelStatusSTAT is typed as JLabel but built as UniwersalStatusLabel. AktualizacjaKomponentow
    * casts it back to call setStatus, so a plain JLabel here would make that cast throw.
    */
   public static JLabel LabelStatusKOM=new JLabel(""),LabelStatusSTAT=new UniwersalStatusLabel(),LabelStatusAPK=new JLabel("");
   //flags
   public static int STER=0;
   //file choosers
   public static JFileChooser OknoPliku;
   //graph labels
static    JThermometer thermoTzew,thermoTco,thermoTwew;
   static Date DataWykresu;
   static  int kopia_dzien=0,kopia_miesiac=0,kopia_rok=0;
   /**
    * Result and completion flags shared between ObslugaFunkcjiDB and the worker thread it starts;
    * each call resets them.
    */
   static boolean StatDB;
   static boolean TimeDB;
   /**
    * Fixed directory that init creates if it is missing. It is separate from KatalogRoboczy, which
    * destroy uses for stat.dat.
    */
   static String KATALOG_ROBOCZY="C:\\FriskoOnline";

   /**
    * Builds the interface in a fixed order: frame sizes, root panel, main and status panels,
    * server and controller, parameters, numbered panels, key panel, optional picture setup, then
    * the working directory. The root panel stays hidden while its children are added and is shown
    * only at the end.
    */
   public void init() {
      log("init...");

      try {
          // getParameter returns null when Lista is absent, and throws when there is no applet
          // stub, as when started from main. Both cases end in the empty catch, so KatalogRoboczy
          // keeps its empty default.
          String Nazwa=getParameter("Lista");
            if(Nazwa.equals("") )KatalogRoboczy="";
            else  KatalogRoboczy=Nazwa;
      }
      catch(Exception e) { }

      // Frame is sized even inside a browser, where it is never shown; when started from main,
      // this is the window size.
      Frame.setSize(ROZ_APLETU_W,ROZ_APLETU_H);
      setSize(ROZ_APLETU_W,ROZ_APLETU_H);

      //init main panels
      ramka=new JPanel();
      ramka.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
      ramka.setSize(ROZ_APLETU_W,ROZ_APLETU_H);
      ramka.setBackground(KOLOR_TLA);
      // ramka fills the applet's content pane. When started from main, Frame in turn holds the
      // applet itself.
      getContentPane().add(ramka);
      try{Thread.sleep(200);}catch(Exception ex){ }

      PanelGlowny=new JPanel();
      PanelGlowny.setMaximumSize(new Dimension(ROZ_PGL_W,ROZ_PGL_H));
      PanelGlowny.setMinimumSize(new Dimension(ROZ_PGL_W,ROZ_PGL_H));
      PanelGlowny.setPreferredSize(new Dimension(ROZ_PGL_W,ROZ_PGL_H));
      PanelGlowny.setBackground(KOLOR_TLA);
      PanelGlowny.setBorder(new TitledBorder(null, "", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_JUSTIFICATION, FONT_OPIS, K_OPIS));
      // Starts hidden, and nothing in init makes it visible.
      PanelGlowny.setVisible(false);

       PanelLogowania=new JPanelLogowania();

      // Status bar is fixed at 1228 × 30, which is 12 pixels narrower than the applet.
      PanelStatusu.setMaximumSize(new Dimension(ROZ_PSTAT_W,ROZ_PSTAT_H));
      PanelStatusu.setMinimumSize(new Dimension(ROZ_PSTAT_W,ROZ_PSTAT_H));
      PanelStatusu.setPreferredSize(new Dimension(ROZ_PSTAT_W,ROZ_PSTAT_H));
     PanelStatusu.setBorder(new TitledBorder(null, "", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_JUSTIFICATION, FONT_OPIS, K_OPIS));


      PanelStatusu.setBackground(KOLOR_TLA);
      // GridLayout fills one row of three cells in add order, so the labels appear as KOM, STAT,
      // APK from left to right whatever BorderLayout constant is passed to add.
      PanelStatusu.setLayout(new java.awt.GridLayout( 1 , 3 , 5 , 5 ));
       LabelStatusKOM.setBackground(KOLOR_TLA);
       LabelStatusSTAT.setBackground(KOLOR_TLA);
       LabelStatusAPK.setBackground(KOLOR_TLA);
       PanelStatusu.add(LabelStatusKOM,BorderLayout.CENTER);
        PanelStatusu.add(LabelStatusSTAT,BorderLayout.WEST);
         PanelStatusu.add(LabelStatusAPK,BorderLayout.WEST);


      PanelStatusu.setVisible(true);




      //create server
      try {
         // USERSystem runs on its own thread with the login server addresses and port 9020.
         // SerwerMDB is assigned before the thread starts, so init_sterowniki can use it at once.
         new Thread(SerwerMDB=new USERSystem(ADRES_LOG_SER,9020)).start(); //mdb server port number
         // Inside the same try, so a failed server creation also skips controller registration.
         // init_parametryMDB still runs afterwards and logs its own error.
         init_sterowniki();
      }
      catch(Exception e) {log("ERROR init SerwerMDB");}
      // Must precede init_panele: it replaces the register numbers in the static fields with the
      // parameter handles that the panels look up through getParametr.
      init_parametryMDB();

      //init panele
     init_panele();

      //init left buttons
     PanelKlawiszy=new JPanelKlawiszy();

     //add gui components
     ramka.add(PanelLogowania);
      // JPanel's default FlowLayout lays the four children out in the order they are added here.
      ramka.add(PanelGlowny);
      ramka.add(PanelKlawiszy);
      ramka.add(PanelStatusu);
      // Hidden while the optional picture setup and the directory check run, then shown at the end
      // of init.
      ramka.setVisible(false);



      // oknoWizual exists only in non-basic mode, so these calls must stay inside this check.
      if(TRYB_BASIC==false)  {
            if( TRYB_EDYCJI_APLIKACJI ) oknoWizual.DialogEditPar();
            if( TRYB_LADOWANIA_KOMPONENTOW_GRAFICZNYCH ) oknoWizual.LadujKomponenty();
            if( TRYB_EDYCJI_APLIKACJI ) oknoWizual.OknoDodawaniaKomponentow();
       } // if TRYB BASIC



  try{
        // Sprawdzenie czy istnieje katalog roboczy, jeśli brak, utworzyć ...
       File plikcsv=new File(KATALOG_ROBOCZY);
        // mkdir creates only the last element of the path, so the parent must already exist.
        if(!plikcsv.exists()){
            plikcsv.mkdir();
            log("Utworzono katalog "+KATALOG_ROBOCZY);
        }
     }
     catch(Exception exc) {
        log("Błąd tworzenia katalogu "+KATALOG_ROBOCZY+" "+exc);
     } //catch

      ramka.setVisible(true);

   } // init

   private void init_sterowniki() {
      // AddSterownik returns the controller index kept in STER. Every AddParametr and getValue
      // call passes it, and OdczytListyTemperatur uses it to index STEROWNIKI.
      STER=SerwerMDB.AddSterownik(RS_TIBBO_1); // dodaj sterownik

      }

   /**
    * Registers each value with SerwerMDB and stores the returned handle over the field that held
    * the register number passed in. From then on these fields are handles, so registers must be
    * read through ADR. One try covers every call: an exception stops registration at that point
    * and leaves the later fields holding register numbers.
    */
   public void init_parametryMDB() {
      
      try {

        // The displayed outdoor temperature is read from register TZEW_WYS, not from the number
        // TZEW held. Limits are given in raw register units together with the APParUSER.X10
        // format.
        TZEW=SerwerMDB.AddParametr(STER,false,false,true,"Temp. zewnętrzna","°C",TZEW_WYS,-380,1600,APParUSER.X10);
        TZSR=SerwerMDB.AddParametr(STER,false,false,true,"Średnia temp. zewnętrzna","°C",TZSR,-380,1600,APParUSER.X10);
        TCO=SerwerMDB.AddParametr(STER,false,false,true,"Temp. CO","°C",TCO,-380,1600,APParUSER.X10);
        TPOW=SerwerMDB.AddParametr(STER,false,false,true,"Temp. powrotu","°C",TPOW,-380,1600,APParUSER.X10);
        TCWU=SerwerMDB.AddParametr(STER,false,false,true,"Temp. CWU","°C",TCWU,-380,1600,APParUSER.X10);
        TBUF=SerwerMDB.AddParametr(STER,false,false,true,"Temp. bufora CWU","°C",TBUF,-380,1600,APParUSER.X10);
        TOBW3=SerwerMDB.AddParametr(STER,false,false,true,"Temp. OBW3","°C",TOBW3,-380,1600,APParUSER.X10);
        TS_ZAS=SerwerMDB.AddParametr(STER,false,false,true,"Temp. sieci - zasilanie","°C",TS_ZAS,-380,1600,APParUSER.X10);
        TS_POW=SerwerMDB.AddParametr(STER,false,false,true,"Temp. sieci - powrót","°C",TS_POW,-380,1600,APParUSER.X10);
        // The displayed CO setpoint comes from register CO_TZADZCO rather than from CO_TZAD's own
        // number 4173.
        CO_TZAD=SerwerMDB.AddParametr(STER,true,false,true,"Temp. zadana CO","°C",CO_TZADZCO,-380,1600,APParUSER.X10);
        POW_TZAD=SerwerMDB.AddParametr(STER,true,false,true,"Temp. maksymalna powrotu","°C",POW_TZAD,-380,1600,APParUSER.X10);
        CWU_TZAD=SerwerMDB.AddParametr(STER,true,false,true,"Temp. zadana CWU","°C",CWU_TZAD,-380,1600,APParUSER.X10);
        // This overload takes a list of raw values and a label for each value at the same
        // position. For example, a register value of 1 shows the second label.
        WE_FERIE=SerwerMDB.AddParametr(STER,false,false,true,"Wejście FERIE",new int[] { 0,1} ,new String[] {"Rozwarte","Zwarte"},WE_FERIE);
        WE_OBW3=SerwerMDB.AddParametr(STER,false,false,true,"Wejście OBW3",new int[] { 0,1} ,new String[] {"Rozwarte","Zwarte"},WE_OBW3);
        // Pump outputs list both 1 and 100 under the same label, so either value reads as switched
        // on.
        WY_PCO=SerwerMDB.AddParametr(STER,false,false,true,"Pompa CO",new int[] { 0,1,100} ,new String[] {"Wyłączona","Załączona","Załączona"},WY_PCO);
        WY_PCWU=SerwerMDB.AddParametr(STER,false,false,true,"Pompa ładująca CWU",new int[] { 0,1,100} ,new String[] {"Wyłączona","Załączona","Załączona"},WY_PCWU);
        WY_PCCW=SerwerMDB.AddParametr(STER,false,false,true,"Pompa cyrkulacji CWU",new int[] { 0,1,100} ,new String[] {"Wyłączona","Załączona","Załączona"},WY_PCCW);
        WY_ZCO=SerwerMDB.AddParametr(STER,false,false,true,"Zawór CO",new int[] { 0,1,2} ,new String[] {"Stop","Otwieranie","Zamykanie"},WY_ZCO);
        WY_ZCWU=SerwerMDB.AddParametr(STER,false,false,true,"Zawór CWU",new int[] { 0,1,2} ,new String[] {"Stop","Otwieranie","Zamykanie"},WY_ZCWU);
        WY_ZOBW3=SerwerMDB.AddParametr(STER,false,false,true,"Zawór OBW3",new int[] { 0,1,2} ,new String[] {"Stop","Otwieranie","Zamykanie"},WY_ZOBW3);
        // wyjścia analogowe zaworów - te same rejestry co WY_ZCO (4074) i WY_ZCWU (4076)
        WY_ZCO_AN=SerwerMDB.AddParametr(STER,false,false,true,"Zawór CO","%",ADR.WY_ZCO,0,100,APParUSER.X0);
        // The registers come from ADR because WY_ZCO and WY_ZCWU already hold their AddParametr
        // results by now. Each analog entry shares a register with a three-state valve
        // entry, and AktualizacjaKomponentow enables at most one of each pair.
        WY_ZCWU_AN=SerwerMDB.AddParametr(STER,false,false,true,"Zawór CWU","%",ADR.WY_ZCWU,0,100,APParUSER.X0);
        PAR_PRG=SerwerMDB.AddParametr(STER,false,true,true,"Program pracy",new int[] { 0,1,2} ,new String[] {"Ferie","Tygodniowy","Stop"},PAR_PRG);
        SerwerMDB.setParametrHelp(PAR_PRG,"Program pracy regulatora.");
        PAR_DNI=SerwerMDB.AddParametr(STER,false,true,true,"Czas trwania programu Ferie","dni",PAR_DNI,0,90,APParUSER.X0);
        SerwerMDB.setParametrHelp(PAR_DNI,"Ilość dni obowiązywania programu Ferie.");
        // GODZINY and MINUTY lose their register numbers 4002 and 4001 here like the other fields,
        // so later reads of the clock must also go through ADR.
        GODZINY=SerwerMDB.AddParametr(STER,false,true,false,"Czas-godziny"," :",GODZINY,0,23,APParUSER.X00);
        SerwerMDB.setParametrHelp(GODZINY,"Godziny bieżącego czasu dnia.");
        MINUTY=SerwerMDB.AddParametr(STER,false,true,false,"Czas-minuty","",MINUTY,0,59,APParUSER.X00);
        SerwerMDB.setParametrHelp(MINUTY,"Minuty bieżącego czasu dnia.");
        // The day name is read from register DZIEN_TYG. The number DZIEN held before this call is
        // not used.
        DZIEN=SerwerMDB.AddParametr(STER,false,true,false,"Dzień",new int[] { 0,1,2,3,4,5,6} ,new String[] {"Poniedziałek","Wtorek","Środa","Czwartek","Piątek","Sobota","Niedziela"},DZIEN_TYG);
        SerwerMDB.setParametrHelp(DZIEN,"Bieżący dzień tygodnia.");

        // Values 0 and 1 fix summer or winter mode. Value 2 switches automatically, using the
        // threshold PAR_TPROGZL set next, from 5 to 35.
        PAR_TRYB=SerwerMDB.AddParametr(STER,false,true,true,"Tryb Zima/Lato",new int[] { 0,1,2} ,new String[] {"Lato","Zima","Auto"},PAR_TRYB);
        SerwerMDB.setParametrHelp(PAR_TRYB,"Tryb pracy regulatora. Opcja Auto powoduje automatyczną zminę trybu Zima/Lato w zależności od średniej temperatury zewnętrznej.");
        PAR_TPROGZL=SerwerMDB.AddParametr(STER,false,true,true,"Temp. progu Zima/Lato","°C",PAR_TPROGZL,5,35,APParUSER.X0);
        SerwerMDB.setParametrHelp(PAR_TPROGZL,"Temperatura progu zmiany trybu Zima/Lato.");
        PAR_CO_TYPREG=SerwerMDB.AddParametr(STER,true,true,true,"Typ regulacji",new int[] { 0,1} ,new String[] {"Pogodowa","Stałowartościowa"},PAR_CO_TYPREG);
        SerwerMDB.setParametrHelp(PAR_CO_TYPREG,"Typ regulacji w obwodzie CO.");
        PAR_CO_T_15=SerwerMDB.AddParametr(STER,false,true,true,"T(-15)","°C",PAR_CO_T_15,5,90,APParUSER.X0);
        SerwerMDB.setParametrHelp(PAR_CO_T_15,"Punkt T(-15) krzywej grzania.");
        PAR_CO_T0=SerwerMDB.AddParametr(STER,false,true,true,"T(0)","°C",PAR_CO_T0,5,90,APParUSER.X0);
        SerwerMDB.setParametrHelp(PAR_CO_T0,"Punkt T(0) krzywej grzania.");
        PAR_CO_T8=SerwerMDB.AddParametr(STER,false,true,true,"T(8)","°C",PAR_CO_T8,5,90,APParUSER.X0);
        SerwerMDB.setParametrHelp(PAR_CO_T8,"Punkt T(8) krzywej grzania.");
        PAR_CO_T20=SerwerMDB.AddParametr(STER,false,true,true,"T(20)","°C",PAR_CO_T20,5,90,APParUSER.X0);
        SerwerMDB.setParametrHelp(PAR_CO_T20,"Punkt T(20) krzywej grzania.");
        PAR_CO_TZAD=SerwerMDB.AddParametr(STER,false,true,true,"Temp. zadana CO","°C",PAR_CO_TZAD,5,99,APParUSER.X0);
        SerwerMDB.setParametrHelp(PAR_CO_TZAD,"Zadana wartość temperatury CO dla regulacji stałowartościowej.");
        PAR_CO_DELTFER=SerwerMDB.AddParametr(STER,false,true,true,"Delta temp. ferie","°C",PAR_CO_DELTFER,-50,50,APParUSER.X0);
        SerwerMDB.setParametrHelp(PAR_CO_DELTFER,"Wartość przesunięcia temperatury zadanej dla obwodu CO w trybie Ferie.");
        PAR_CO_PRIOR=SerwerMDB.AddParametr(STER,false,true,true,"Priorytet CWU",new int[] { 0,1} ,new String[] {"Nie","Tak"},PAR_CO_PRIOR);
        SerwerMDB.setParametrHelp(PAR_CO_PRIOR,"Priorytet pracy obwodu CWU.");
        PAR_CO_TMAX=SerwerMDB.AddParametr(STER,true,true,true,"Maksymalna temp. CO","°C",PAR_CO_TMAX,5,90,APParUSER.X0);
        SerwerMDB.setParametrHelp(PAR_CO_TMAX,"Maksymalna temperatura wody instalacyjnej.");
        PAR_CO_TMIN=SerwerMDB.AddParametr(STER,true,true,true,"Minimalna temp. CO","°C",PAR_CO_TMIN,5,90,APParUSER.X0);
        SerwerMDB.setParametrHelp(PAR_CO_TMIN,"Minimalna temperatura wody instalacyjnej.");
        PAR_CO_KP=SerwerMDB.AddParametr(STER,true,true,true,"PI - Kp","",PAR_CO_KP,1,200,APParUSER.X10);
        SerwerMDB.setParametrHelp(PAR_CO_KP,"Wzmocnienie regulatora PI obwodu CO.");
        PAR_CO_TI=SerwerMDB.AddParametr(STER,true,true,true,"PI - Ti","s",PAR_CO_TI,0,999,APParUSER.X0);
        SerwerMDB.setParametrHelp(PAR_CO_TI,"Czas całkowania regulatora PI obwodu CO.");
        PAR_CO_TPS=SerwerMDB.AddParametr(STER,true,true,true,"Czas przejścia siłownika","s",PAR_CO_TPS,1,999,APParUSER.X0);
        SerwerMDB.setParametrHelp(PAR_CO_TPS,"Czas przejścia siłownika CO od pełnego otwarcia do całkowitego zamknięcia.");
        PAR_CWU_TEKO=SerwerMDB.AddParametr(STER,false,true,true,"Temp. ekonomiczna","°C",PAR_CWU_TEKO,5,70,APParUSER.X0);
        SerwerMDB.setParametrHelp(PAR_CWU_TEKO,"Zadana wartość obniżonej (ekonomicznej) temperatury CWU.");
        PAR_CWU_TKMF=SerwerMDB.AddParametr(STER,false,true,true,"Temp. komfortowa","°C",PAR_CWU_TKMF,5,70,APParUSER.X0);
        SerwerMDB.setParametrHelp(PAR_CWU_TKMF,"Zadana wartość komfortowej temperatury CWU.");
        PAR_CWU_TFER=SerwerMDB.AddParametr(STER,false,true,true,"Temp. w trybie ferie","°C",PAR_CWU_TFER,5,70,APParUSER.X0);
        SerwerMDB.setParametrHelp(PAR_CWU_TFER,"Zadana wartość temperatury CWU w trybie ferie.");
        PAR_CWU_DEZYNF=SerwerMDB.AddParametr(STER,false,true,true,"Dezynfekcja",new int[] { 0,1,2} ,new String[] {"Wyłączona","Załączona","Automatycznie"},PAR_CWU_DEZYNF);
        SerwerMDB.setParametrHelp(PAR_CWU_DEZYNF,"Dezynfekcja instalacji CWU.");
        PAR_CWU_DEZDNI=SerwerMDB.AddParametr(STER,true,true,true,"Dezynfekcja (co ile dni)","dni",PAR_CWU_DEZDNI,0,99,APParUSER.X0);
        SerwerMDB.setParametrHelp(PAR_CWU_DEZDNI,"Interwał kolejnych programów dezynfekcji CWU realizowanych w trybie automatycznym.");
        PAR_CWU_DEZCZAS=SerwerMDB.AddParametr(STER,true,true,true,"Dezynfekcja (czas rozpoczęcia)","godz",PAR_CWU_DEZCZAS,0,23,APParUSER.X00);
        SerwerMDB.setParametrHelp(PAR_CWU_DEZCZAS,"Godznia rozpoczęcia programu dezynfekcji CWU realizowanego w trybie automatycznym.");
        PAR_CWU_DELTA=SerwerMDB.AddParametr(STER,true,true,true,"Delta temp. CWU","°C",PAR_CWU_DELTA,1,30,APParUSER.X0);
        SerwerMDB.setParametrHelp(PAR_CWU_DELTA,"Obniżenie temperatury bufora CWU w stosunku do zadanej wartości CWU.");
        PAR_CWU_HIST=SerwerMDB.AddParametr(STER,true,true,true,"Histereza","°C",PAR_CWU_HIST,1,9,APParUSER.X0);
        SerwerMDB.setParametrHelp(PAR_CWU_HIST,"Histereza regulacji CWU.");
        PAR_CWU_KP=SerwerMDB.AddParametr(STER,true,true,true,"PID - Kp","",PAR_CWU_KP,1,200,APParUSER.X10);
        SerwerMDB.setParametrHelp(PAR_CWU_KP,"Wzmocnienie regulatora PID obwodu CWU.");
        PAR_CWU_TI=SerwerMDB.AddParametr(STER,true,true,true,"PID - Ti","s",PAR_CWU_TI,0,999,APParUSER.X0);
        SerwerMDB.setParametrHelp(PAR_CWU_TI,"Czas całkowania regulatora PID obwodu CWU.");
        PAR_CWU_TD=SerwerMDB.AddParametr(STER,true,true,true,"PID - Td","s",PAR_CWU_TD,0,999,APParUSER.X0);
        SerwerMDB.setParametrHelp(PAR_CWU_TD,"Czas różniczkowania regulatora PID obwodu CWU.");
        PAR_CWU_TPS=SerwerMDB.AddParametr(STER,true,true,true,"Czas przejścia siłownika","s",PAR_CWU_TPS,1,999,APParUSER.X0);
        SerwerMDB.setParametrHelp(PAR_CWU_TPS,"Czas przejścia siłownika CWU od pełnego otwarcia do całkowitego zamknięcia.");
        PAR_CCW_T_ZAL=SerwerMDB.AddParametr(STER,true,true,true,"Czas załączenia CCW","min",PAR_CCW_T_ZAL,0,99,APParUSER.X0);
        SerwerMDB.setParametrHelp(PAR_CCW_T_ZAL,"Czas załączenia pompy cyrkulacji CWU.");
        PAR_CCW_T_WYL=SerwerMDB.AddParametr(STER,true,true,true,"Czas wyłączenia CCW","min",PAR_CCW_T_WYL,0,99,APParUSER.X0);
        SerwerMDB.setParametrHelp(PAR_CCW_T_WYL,"Czas wyłączenia pompy cyrkulacji CWU.");
        PAR_OBW3_TZAD=SerwerMDB.AddParametr(STER,false,true,true,"Temp. zadana OBW3","°C",PAR_OBW3_TZAD,5,99,APParUSER.X0);
        SerwerMDB.setParametrHelp(PAR_OBW3_TZAD,"Zadana wartość temperatury OBW3.");
        // Registered at PAR_OBW3_PRIOR (4112); the separate PAR_OBW3_PRIORCWU number 4079 is not
        // read anywhere in this class.
        PAR_OBW3_PRIOR=SerwerMDB.AddParametr(STER,false,true,true,"Priorytet CWU",new int[] { 0,1} ,new String[] {"Nie","Tak"},PAR_OBW3_PRIOR);
        SerwerMDB.setParametrHelp(PAR_OBW3_PRIOR,"Priorytet pracy obwodu CWU.");
        PAR_OBW3_KP=SerwerMDB.AddParametr(STER,true,true,true,"PI - Kp","",PAR_OBW3_KP,1,200,APParUSER.X10);
        SerwerMDB.setParametrHelp(PAR_OBW3_KP,"Wzmocnienie regulatora PI obwodu OBW3.");
        PAR_OBW3_TI=SerwerMDB.AddParametr(STER,true,true,true,"PI - Ti","s",PAR_OBW3_TI,0,999,APParUSER.X0);
        SerwerMDB.setParametrHelp(PAR_OBW3_TI,"Czas całkowania regulatora PI obwodu OBW3.");
        PAR_OBW3_TPS=SerwerMDB.AddParametr(STER,true,true,true,"Czas przejścia siłownika","s",PAR_OBW3_TPS,1,999,APParUSER.X0);
        SerwerMDB.setParametrHelp(PAR_OBW3_TPS,"Czas przejścia siłownika OBW3 od pełnego otwarcia do całkowitego zamknięcia.");

          // Program CO - parametry kontekstowe
         PROG_CO_OBW=SerwerMDB.AddParametr(STER,false,false,true,"Obwód",new int[] { 0,1} ,new String[] {"CO","CO"},0);
         SerwerMDB.setParametrHelp(PROG_CO_OBW,"Obwód dla którego wyświetlany jest program dobowy.");
         SerwerMDB.getParametr(PROG_CO_OBW).SetLokalType(true);
         SerwerMDB.getParametr(PROG_CO_OBW).setValue(0);
         PROG_CO_DZIEN=SerwerMDB.AddParametr(STER,false,true,true,"Dzień tygodnia",new int[] { 0,1,2,3,4,5,6} ,new String[] {"Poniedziałek","Wtorek","Środa","Czwartek","Piątek","Sobota","Niedziela"},PROG_CO_DZIEN);
         SerwerMDB.setParametrHelp(PROG_CO_DZIEN,"Dzień tygodnia na który wyświetlany jest program dobowy.");
         PROG_CO_COPY=SerwerMDB.AddParametr(STER,false,true,true,"Kopiowanie programu",new int[] { 0,1,2,3,4,5,6,7} ,new String[] {"Poniedziałek","Wtorek","Środa","Czwartek","Piątek","Sobota","Niedziela","Wybierz dzień tygodnia"},PROG_CO_COPY);
         SerwerMDB.setParametrHelp(PROG_CO_COPY,"Wybór dnia tygodnia do którego będzie skopiowany wyświetlany program dobowy.");
         // Order matters: this reads PROG_GODZ1, and PROG_CO_MIN1 below reads PROG_MIN1, while
         // both still hold register numbers. They are overwritten with CWU program handles further
         // down. The first CO interval start is then made local and set to 0.
         PROG_CO_GODZ1=SerwerMDB.AddParametr(STER,false,false,false,"Początek I przedziału - godziny",":",PROG_GODZ1,0,24,APParUSER.X00);
         SerwerMDB.setParametrHelp(PROG_CO_GODZ1,"Godziny początku I przedziału czasowego.");
         SerwerMDB.getParametr(PROG_CO_GODZ1).SetLokalType(true);
         SerwerMDB.getParametr(PROG_CO_GODZ1).setValue(0);
         PROG_CO_MIN1=SerwerMDB.AddParametr(STER,false,false,false,"Początek I przedziału - minuty","",PROG_MIN1,0,59,APParUSER.X00);
         SerwerMDB.setParametrHelp(PROG_CO_MIN1,"Minuty początku I przedziału czasowego.");
         SerwerMDB.getParametr(PROG_CO_MIN1).SetLokalType(true);
         SerwerMDB.getParametr(PROG_CO_MIN1).setValue(0);
         PROG_CO_TZAD1=SerwerMDB.AddParametr(STER,false,true,false,"Delta","°C",PROG_CO_TZAD1,-30,30,APParUSER.X0);
         SerwerMDB.setParametrHelp(PROG_CO_TZAD1,"Przesunięcie krzywej grzania CO dla I przedziału.");
         PROG_CO_GODZ2=SerwerMDB.AddParametr(STER,false,true,false,"Początek II przedziału - godziny",":",PROG_CO_GODZ2,0,24,APParUSER.X00);
         SerwerMDB.setParametrHelp(PROG_CO_GODZ2,"Godziny początku II przedziału czasowego.");
         PROG_CO_MIN2=SerwerMDB.AddParametr(STER,false,true,false,"Początek II przedziału - minuty","",PROG_CO_MIN2,0,59,APParUSER.X00);
         SerwerMDB.setParametrHelp(PROG_CO_MIN2,"Minuty początku II przedziału czasowego.");
         PROG_CO_TZAD2=SerwerMDB.AddParametr(STER,false,true,false,"Delta","°C",PROG_CO_TZAD2,-30,30,APParUSER.X0);
         SerwerMDB.setParametrHelp(PROG_CO_TZAD2,"Przesunięcie krzywej grzania CO dla II przedziału.");
         PROG_CO_GODZ3=SerwerMDB.AddParametr(STER,false,true,false,"Początek III przedziału - godziny",":",PROG_CO_GODZ3,0,24,APParUSER.X00);
         SerwerMDB.setParametrHelp(PROG_CO_GODZ3,"Godziny początku III przedziału czasowego.");
         PROG_CO_MIN3=SerwerMDB.AddParametr(STER,false,true,false,"Początek III przedziału - minuty","",PROG_CO_MIN3,0,59,APParUSER.X00);
         SerwerMDB.setParametrHelp(PROG_CO_MIN3,"Minuty początku III przedziału czasowego.");
         PROG_CO_TZAD3=SerwerMDB.AddParametr(STER,false,true,false,"Delta","°C",PROG_CO_TZAD3,-30,30,APParUSER.X0);
         SerwerMDB.setParametrHelp(PROG_CO_TZAD3,"Przesunięcie krzywej grzania CO dla III przedziału.");
         PROG_CO_GODZ4=SerwerMDB.AddParametr(STER,false,true,false,"Początek IV przedziału - godziny",":",PROG_CO_GODZ4,0,24,APParUSER.X00);
         SerwerMDB.setParametrHelp(PROG_CO_GODZ4,"Godziny początku IV przedziału czasowego.");
         PROG_CO_MIN4=SerwerMDB.AddParametr(STER,false,true,false,"Początek IV przedziału - minuty","",PROG_CO_MIN4,0,59,APParUSER.X00);
         SerwerMDB.setParametrHelp(PROG_CO_MIN4,"Minuty początku IV przedziału czasowego.");
         PROG_CO_TZAD4=SerwerMDB.AddParametr(STER,false,true,false,"Delta","°C",PROG_CO_TZAD4,-30,30,APParUSER.X0);
         SerwerMDB.setParametrHelp(PROG_CO_TZAD4,"Przesunięcie krzywej grzania CO dla IV przedziału.");
         PROG_CO_GODZ5=SerwerMDB.AddParametr(STER,false,true,false,"Początek V przedziału - godziny",":",PROG_CO_GODZ5,0,24,APParUSER.X00);
         SerwerMDB.setParametrHelp(PROG_CO_GODZ5,"Godziny początku V przedziału czasowego.");
         PROG_CO_MIN5=SerwerMDB.AddParametr(STER,false,true,false,"Początek V przedziału - minuty","",PROG_CO_MIN5,0,59,APParUSER.X00);
         SerwerMDB.setParametrHelp(PROG_CO_MIN5,"Minuty początku V przedziału czasowego.");
         PROG_CO_TZAD5=SerwerMDB.AddParametr(STER,false,true,false,"Delta","°C",PROG_CO_TZAD5,-30,30,APParUSER.X0);
         SerwerMDB.setParametrHelp(PROG_CO_TZAD5,"Przesunięcie krzywej grzania CO dla V przedziału.");

      // CWU i CCW - parametry kontekstowe
         PROG_OBW=SerwerMDB.AddParametr(STER,false,true,true,"Obwód",new int[] { 0,1} ,new String[] {"CWU","CCW"},PROG_OBW);
         SerwerMDB.setParametrHelp(PROG_OBW,"Obwód dla którego wyświetlany jest program dobowy.");
         PROG_DZIEN=SerwerMDB.AddParametr(STER,false,true,true,"Dzień tygodnia",new int[] { 0,1,2,3,4,5,6} ,new String[] {"Poniedziałek","Wtorek","Środa","Czwartek","Piątek","Sobota","Niedziela"},PROG_DZIEN);
         SerwerMDB.setParametrHelp(PROG_DZIEN,"Dzień tygodnia na który wyświetlany jest program dobowy.");
         PROG_COPY=SerwerMDB.AddParametr(STER,false,true,true,"Kopiowanie programu",new int[] { 0,1,2,3,4,5,6,7} ,new String[] {"Poniedziałek","Wtorek","Środa","Czwartek","Piątek","Sobota","Niedziela","Wybierz dzień tygodnia"},PROG_COPY);
         SerwerMDB.setParametrHelp(PROG_COPY,"Wybór dnia tygodnia do którego będzie skopiowany wyświetlany program dobowy.");
         // From here PROG_GODZ1 and PROG_MIN1 become handles, so the CO program registrations that
         // read them as register numbers must stay above.
         PROG_GODZ1=SerwerMDB.AddParametr(STER,false,true,false,"Początek I przedziału - godziny",":",PROG_GODZ1,0,24,APParUSER.X00);
         SerwerMDB.setParametrHelp(PROG_GODZ1,"Godziny początku I przedziału czasowego.");
         PROG_MIN1=SerwerMDB.AddParametr(STER,false,true,false,"Początek I przedziału - minuty","",PROG_MIN1,0,59,APParUSER.X00);
         SerwerMDB.setParametrHelp(PROG_MIN1,"Minuty początku I przedziału czasowego.");
         PROG_GODZ2=SerwerMDB.AddParametr(STER,false,true,false,"Koniec I przedziału - godziny",":",PROG_GODZ2,0,24,APParUSER.X00);
         SerwerMDB.setParametrHelp(PROG_GODZ2,"Godziny końca I przedziału czasowego.");
         PROG_MIN2=SerwerMDB.AddParametr(STER,false,true,false,"Koniec I przedziału - minuty","",PROG_MIN2,0,59,APParUSER.X00);
         SerwerMDB.setParametrHelp(PROG_MIN2,"Minuty końca I przedziału czasowego.");
         PROG_GODZ3=SerwerMDB.AddParametr(STER,false,true,false,"Początek II przedziału - godziny",":",PROG_GODZ3,0,24,APParUSER.X00);
         SerwerMDB.setParametrHelp(PROG_GODZ3,"Godziny początku II przedziału czasowego.");
         PROG_MIN3=SerwerMDB.AddParametr(STER,false,true,false,"Początek II przedziału - minuty","",PROG_MIN3,0,59,APParUSER.X00);
         SerwerMDB.setParametrHelp(PROG_MIN3,"Minuty początku II przedziału czasowego.");
         PROG_GODZ4=SerwerMDB.AddParametr(STER,false,true,false,"Koniec II przedziału - godziny",":",PROG_GODZ4,0,24,APParUSER.X00);
         SerwerMDB.setParametrHelp(PROG_GODZ4,"Godziny końca II przedziału czasowego.");
         PROG_MIN4=SerwerMDB.AddParametr(STER,false,true,false,"Koniec II przedziału - minuty","",PROG_MIN4,0,59,APParUSER.X00);
         SerwerMDB.setParametrHelp(PROG_MIN4,"Minuty końca II przedziału czasowego.");


         // Two points of the return-limit line shown by panel 8, each an outdoor temperature (-30
         // to 30) paired with a return temperature (5 to 90).
         PAR_POW_TZEW1=SerwerMDB.AddParametr(STER,true,true,true,"Temp. zewnętrzna dla P1","°C",PAR_POW_TZEW1,-30,30,APParUSER.X0);
         SerwerMDB.setParametrHelp(PAR_POW_TZEW1,"Parametr określa temperaturę zewnętrzną dla punktu P1");

         PAR_POW_TZEW2=SerwerMDB.AddParametr(STER,true,true,true,"Temp. zewnętrzna dla P2","°C",PAR_POW_TZEW2,-30,30,APParUSER.X0);
         SerwerMDB.setParametrHelp(PAR_POW_TZEW2,"Parametr określa temperaturę zewnętrzną dla punktu P2");

         PAR_POW_TPOW1=SerwerMDB.AddParametr(STER,true,true,true,"Temp. powrotu dla P1","°C",PAR_POW_TPOW1,5,90,APParUSER.X0);
         SerwerMDB.setParametrHelp(PAR_POW_TPOW1,"Parametr określa temperaturę powrotu dla punktu P1");

         PAR_POW_TPOW2=SerwerMDB.AddParametr(STER,true,true,true,"Temp. powrotu dla P2","°C",PAR_POW_TPOW2,5,90,APParUSER.X0);
         SerwerMDB.setParametrHelp(PAR_POW_TPOW2,"Parametr określa temperaturę powrotu dla punktu P2");


      }catch(Exception ex){log("ERROR init_parametryMDB");}


 }

   public void init_WizualKomponent() {
   }

   //tworzenie nowych elementow list, dodanie parametrow
   public void init_panele() {

    // Builds every numbered panel inside one try. A failure logs and leaves all later panels null,
    // and the update methods then hit exceptions that their own catches log.
    try {

           // Panel Wizualizacji
        if(TRYB_BASIC==false)  {
            // 1080 × 570, with the picture inside at 1065 × 530.
            PanelWizualizacji=new JParamPanel(0,false,false,"Wizualizacja");
            PanelWizualizacji.setMaximumSize(new Dimension(ROZ_PGRAF_W,ROZ_PGRAF_H));
            PanelWizualizacji.setMinimumSize(new Dimension(ROZ_PGRAF_W,ROZ_PGRAF_H));
            PanelWizualizacji.setPreferredSize(new Dimension(ROZ_PGRAF_W,ROZ_PGRAF_H));
            PanelWizualizacji.setVisible(true);
            PanelWizualizacji.SetNazwa("Układ technologiczny");
            // Takes the component file and the background image by name; the picture itself is
            // added as the only child of panel 0.
            oknoWizual=new WizualPanel("grafika.dat","rx910_smart_tech.jpg"); // pliki aplikacji
            oknoWizual.setMaximumSize(new Dimension(ROZ_PGRAF_W-15,ROZ_PGRAF_H-40));
            oknoWizual.setMinimumSize(new Dimension(ROZ_PGRAF_W-15,ROZ_PGRAF_H-40));
            oknoWizual.setPreferredSize(new Dimension(ROZ_PGRAF_W-15,ROZ_PGRAF_H-40));
            PanelWizualizacji.add(oknoWizual);
    }
    else {
            // Basic mode lists live values in three columns: temperatures and inputs first,
            // computed setpoints second, outputs third.
            PanelWizualizacji=new JParamPanel(0,false,true,"Stan wej/wyj");
            PanelWizualizacji.setMaximumSize(new Dimension(ROZ_PGRAF_W,ROZ_PGRAF_H));
            PanelWizualizacji.setMinimumSize(new Dimension(ROZ_PGRAF_W,ROZ_PGRAF_H));
            PanelWizualizacji.setPreferredSize(new Dimension(ROZ_PGRAF_W,ROZ_PGRAF_H));
            PanelWizualizacji.setVisible(true);
            PanelWizualizacji.SetNazwa("Stan wejść i wyjść");
            PanelWizualizacji.Kolumna1.add(SerwerMDB.getParametr(TZEW));
            PanelWizualizacji.Kolumna1.add(SerwerMDB.getParametr(TCO));
            PanelWizualizacji.Kolumna1.add(SerwerMDB.getParametr(TPOW));
            PanelWizualizacji.Kolumna1.add(SerwerMDB.getParametr(TCWU));
            PanelWizualizacji.Kolumna1.add(SerwerMDB.getParametr(TBUF));
            PanelWizualizacji.Kolumna1.add(SerwerMDB.getParametr(TOBW3));
            PanelWizualizacji.Kolumna1.add(SerwerMDB.getParametr(TS_ZAS));
            PanelWizualizacji.Kolumna1.add(SerwerMDB.getParametr(TS_POW));
            PanelWizualizacji.Kolumna1.add(SerwerMDB.getParametr(WE_FERIE));
            PanelWizualizacji.Kolumna1.add(SerwerMDB.getParametr(WE_OBW3));
            PanelWizualizacji.Kolumna2.add(SerwerMDB.getParametr(TZSR));
            PanelWizualizacji.Kolumna2.add(SerwerMDB.getParametr(CO_TZAD));
            PanelWizualizacji.Kolumna2.add(SerwerMDB.getParametr(POW_TZAD));
            PanelWizualizacji.Kolumna2.add(SerwerMDB.getParametr(CWU_TZAD));
            PanelWizualizacji.Kolumna3.add(SerwerMDB.getParametr(WY_PCO));
            PanelWizualizacji.Kolumna3.add(SerwerMDB.getParametr(WY_ZCO));
            // Both valve forms are added for CO and for CWU. AktualizacjaKomponentow later picks
            // one of each pair from KONF_TYPCO and KONF_TYPZCWU.
            PanelWizualizacji.Kolumna3.add(SerwerMDB.getParametr(WY_ZCO_AN));
            PanelWizualizacji.Kolumna3.add(SerwerMDB.getParametr(WY_PCWU));
            PanelWizualizacji.Kolumna3.add(SerwerMDB.getParametr(WY_ZCWU));
            PanelWizualizacji.Kolumna3.add(SerwerMDB.getParametr(WY_ZCWU_AN));
            PanelWizualizacji.Kolumna3.add(SerwerMDB.getParametr(WY_PCCW));
            PanelWizualizacji.Kolumna3.add(SerwerMDB.getParametr(WY_ZOBW3));

        }



        // Panel zegar tryb


           SMPanelZegarTryb=new JParamPanel(1,false,true,"Tryb");

           // Panel 1 groups the work program, the holiday day count, the summer/winter mode and
           // its threshold.
           SMPanelZegarTryb.Kolumna1.add(SerwerMDB.getParametr(PAR_PRG));
           SMPanelZegarTryb.Kolumna1.add(SerwerMDB.getParametr(PAR_DNI));
           SMPanelZegarTryb.Kolumna1.add(SerwerMDB.getParametr(PAR_TRYB));
           SMPanelZegarTryb.Kolumna1.add(SerwerMDB.getParametr(PAR_TPROGZL));


            log("Panel nastawy CO1 ");

           // Panel nastawy CO


           SMPanelNastawyCO=new JParamPanel(2,false,true,"Nastawy CO");

           // Column 1 holds the regulation type and the settings it switches between, that is the
           // curve points and the fixed setpoint. Column 2 holds the limits and the PI tuning.
           SMPanelNastawyCO.Kolumna1.add(SerwerMDB.getParametr(PAR_CO_TYPREG));
           SMPanelNastawyCO.Kolumna1.add(SerwerMDB.getParametr(PAR_CO_T_15));
           SMPanelNastawyCO.Kolumna1.add(SerwerMDB.getParametr(PAR_CO_T0));
           SMPanelNastawyCO.Kolumna1.add(SerwerMDB.getParametr(PAR_CO_T8));
           SMPanelNastawyCO.Kolumna1.add(SerwerMDB.getParametr(PAR_CO_T20));
           SMPanelNastawyCO.Kolumna1.add(SerwerMDB.getParametr(PAR_CO_TZAD));
           SMPanelNastawyCO.Kolumna1.add(SerwerMDB.getParametr(PAR_CO_DELTFER));

           SMPanelNastawyCO.Kolumna2.add(SerwerMDB.getParametr(PAR_CO_PRIOR));
           SMPanelNastawyCO.Kolumna2.add(SerwerMDB.getParametr(PAR_CO_TMAX));
           SMPanelNastawyCO.Kolumna2.add(SerwerMDB.getParametr(PAR_CO_TMIN));
           SMPanelNastawyCO.Kolumna2.add(SerwerMDB.getParametr(PAR_CO_KP));
           SMPanelNastawyCO.Kolumna2.add(SerwerMDB.getParametr(PAR_CO_TI));
           SMPanelNastawyCO.Kolumna2.add(SerwerMDB.getParametr(PAR_CO_TPS));

           // Panel nastawy CWU

           SMPanelNastawyCWU=new JParamPanel(3,false,true,"Nastawy CWU");

           SMPanelNastawyCWU.Kolumna1.add(SerwerMDB.getParametr(PAR_CWU_TEKO));
           SMPanelNastawyCWU.Kolumna1.add(SerwerMDB.getParametr(PAR_CWU_TKMF));
           SMPanelNastawyCWU.Kolumna1.add(SerwerMDB.getParametr(PAR_CWU_TFER));
           SMPanelNastawyCWU.Kolumna1.add(SerwerMDB.getParametr(PAR_CWU_DEZYNF));
           SMPanelNastawyCWU.Kolumna1.add(SerwerMDB.getParametr(PAR_CWU_DEZDNI));
           SMPanelNastawyCWU.Kolumna1.add(SerwerMDB.getParametr(PAR_CWU_DEZCZAS));


           SMPanelNastawyCWU.Kolumna2.add(SerwerMDB.getParametr(PAR_CWU_DELTA));
           SMPanelNastawyCWU.Kolumna2.add(SerwerMDB.getParametr(PAR_CWU_HIST));
           SMPanelNastawyCWU.Kolumna2.add(SerwerMDB.getParametr(PAR_CWU_KP));
           SMPanelNastawyCWU.Kolumna2.add(SerwerMDB.getParametr(PAR_CWU_TI));
           SMPanelNastawyCWU.Kolumna2.add(SerwerMDB.getParametr(PAR_CWU_TD ));
           SMPanelNastawyCWU.Kolumna2.add(SerwerMDB.getParametr(PAR_CWU_TPS));


           // Panel nastawy CCW

           SMPanelNastawyCCW=new JParamPanel(4,true,true,"Nastawy CCW");

           // The key for this panel is shown only when KONF_CWU is non-zero and service mode is
           // on; see AktualizacjaKomponentow.
           SMPanelNastawyCCW.Kolumna1.add(SerwerMDB.getParametr(PAR_CCW_T_ZAL));
           SMPanelNastawyCCW.Kolumna1.add(SerwerMDB.getParametr(PAR_CCW_T_WYL));

           // Panel nastawy OBW3

           SMPanelNastawyOBW3=new JParamPanel(5,false,true,"Nastawy OBW3");

           SMPanelNastawyOBW3.Kolumna1.add(SerwerMDB.getParametr(PAR_OBW3_TZAD));
           SMPanelNastawyOBW3.Kolumna1.add(SerwerMDB.getParametr(PAR_OBW3_PRIOR));
           SMPanelNastawyOBW3.Kolumna1.add(SerwerMDB.getParametr(PAR_OBW3_KP));
           SMPanelNastawyOBW3.Kolumna1.add(SerwerMDB.getParametr(PAR_OBW3_TI));
           SMPanelNastawyOBW3.Kolumna1.add(SerwerMDB.getParametr(PAR_OBW3_TPS));



           // Panel programów CO

           SMPanelProgramCO=new JProgram2Panel(6,"Program CO",false,true,PROG_CO_OBW,PROG_CO_DZIEN);
           // Five intervals, each with a start hour, a start minute and a curve delta. Three go in
           // column 1 and two in column 2.
           SMPanelProgramCO.SetNazwa("Program CO - obniżenie/podwyższenie zadanej temperatury");

               // dodaj 5 przedzialow
           SMPanelProgramCO.AddPrzedzialKolumna1(PROG_CO_GODZ1,PROG_CO_MIN1,PROG_CO_TZAD1,"przedział I");
           // The index passed to SetPrzedzial counts intervals across both columns in add order, 0
           // to 4. Interval IV is therefore 3, even though it is first in column 2.
           SMPanelProgramCO.SetPrzedzialKolumna1(0,true);
           SMPanelProgramCO.AddPrzedzialKolumna1(PROG_CO_GODZ2,PROG_CO_MIN2,PROG_CO_TZAD2,"przedział II");
           SMPanelProgramCO.SetPrzedzialKolumna1(1,true);
           SMPanelProgramCO.AddPrzedzialKolumna1(PROG_CO_GODZ3,PROG_CO_MIN3,PROG_CO_TZAD3,"przedział III");
           SMPanelProgramCO.SetPrzedzialKolumna1(2,true);
           SMPanelProgramCO.AddPrzedzialKolumna2(PROG_CO_GODZ4,PROG_CO_MIN4,PROG_CO_TZAD4,"przedział IV");
           SMPanelProgramCO.SetPrzedzialKolumna2(3,true);
           SMPanelProgramCO.AddPrzedzialKolumna2(PROG_CO_GODZ5,PROG_CO_MIN5,PROG_CO_TZAD5,"przedział V");
           SMPanelProgramCO.SetPrzedzialKolumna2(4,true);

           // PROG_CO_COPY offers the seven days plus an eighth choice, value 7, labelled as a
           // prompt to pick a day.
           SMPanelProgramCO.AddKopuj(PROG_CO_COPY); // kopiowanie programu
           // Panel programów CW

           SMPanelProgramCW=new JProgramPanel(7,"Programy CW",false,true,PROG_OBW,PROG_DZIEN);
           SMPanelProgramCW.SetNazwa("Programy CWU i CCW");

           // dodaj 2 przedzialy
           SMPanelProgramCW.AddPrzedzial1(PROG_GODZ1,PROG_MIN1,PROG_GODZ2,PROG_MIN2); // I przedział
           // Each CWU/CCW interval has both a start and an end time in hours and minutes, unlike
           // the CO intervals, which have starts only.
           SMPanelProgramCW.AddPrzedzial2(PROG_GODZ3,PROG_MIN3,PROG_GODZ4,PROG_MIN4); // II przedział

           SMPanelProgramCW.AddKopiowanie(PROG_COPY); // kopiowanie programu

           // Panel 8 plots the two points registered last in init_parametryMDB, with axes labelled
           // Tpow and Tzew.
           SMPanelKrzywaPowrotu=new JWykresCharakterystyk2pktPanel(8,false,false,"Ogr. powrotu","Charakterystyka ograniczania powrotu","Tpow","Tzew");
           SMPanelKrzywaPowrotu.AddPunkt1(PAR_POW_TZEW1,PAR_POW_TPOW1,"");
           SMPanelKrzywaPowrotu.AddPunkt2(PAR_POW_TZEW2,PAR_POW_TPOW2,"");



            // Numbers 9 to 13 follow the numbered panels built above, each below MaxParamPanel.
            InitPanelWykresowCzasowych(9);
            InitPanelAwarii(10);
            InitPanelStatusu(11);
            InitPanelWykresowSrednich(12);
            InitPanelZmianyParametrow(13);

       }catch(Exception ex){log("ERROR init_panele "+ex);}

  }

/**
 * Each Init method builds one panel under the given number and only logs a failure, leaving its
 * field null.
 */
public static void InitPanelWykresowCzasowych(int ind) {
       try {
           PanelWykresowCzasowych=new JWykresCzasowyPanel(ind,false,false,"Wykresy dobowe");
         }catch(Exception ex){log("ERROR init_panel_wykresow_czasowych "+ex);}
   }
 public static void InitPanelWykresowSrednich(int ind) {
       try {
           PanelWykresowSrednich=new JWykresSrednichPanel(ind,false,false,"Średnie");
         }catch(Exception ex){log("ERROR init_panel_wykresow_srednich "+ex);}
   }

 public static void InitPanelZmianyParametrow(int ind) {
       try {
           PanelZmianyParametrow=new JZmianyParametrowPanel(ind,true,false,"Odczyt zmian");
         }catch(Exception ex){log("ERROR init_panel_wykresow_srednich "+ex);}
   }
  public static void InitPanelAwarii(int ind) {
       try {
           PanelAwarii=new JAwariaPanel(ind,true,false,"Odczyt awarii");
         }catch(Exception ex){log("ERROR init_panel_wykresow_srednich "+ex);}
   }
     public static void InitPanelStatusu(int ind) {
       try {
           PanelOdczytuStatusu=new JOdczytuStatusPanel(ind,true);

         }catch(Exception ex){log("ERROR init_panel_wykresow_srednich "+ex);}
   }


  public static String GetNazwaTemperatury2(int index) {

        String nazwa="";

      if(index>PanelWykresowCzasowych.LiczbaWczytanychTemperatur) return "";
      else  {
          nazwa.indexOf(",");
       } // else
       return nazwa;
   } // GetNazwaTemperatury2


   /**
    * Only queues the query. The rows arrive later in SerwerMDB.GLOBAL_CRS and are read by
    * OdczytListyTemperaturDB, which ObslugaFunkcjiDB runs for code 205, the same code used here.
    */
   public static void OdczytListyTemperatur() {
        try{
            // The table name is built from the controller's type, so a type X gives rejestry_X.
            // Each row holds a register name and its archive flag.
            String Pytanie="SELECT nazwa,archiwizacja FROM rejestry_"+SerwerMDB.STEROWNIKI[STER].Typ;
            SerwerMDB.AddRozkaz(new USERRozkaz(0,USERRozkaz.READ_DB,205,Pytanie));
        }catch(Exception ex){log("ERROR OdczytListyTemperatur "+ex);}

    }

    /**
     * Reads the rows returned for OdczytListyTemperatur and hands the archived register names to
     * both chart panels. Returns true once the rows are read, even if handing them on failed.
     */
    public static boolean OdczytListyTemperaturDB() {
        int index=0;
        boolean Stat=false;
        String Temperatury="";
        // Holds at most 256 names. A 257th archived row throws, the outer catch logs it, and the
        // result stays false.
        String[] temp=new String[256];
        try{
            LabelStatusAPK.setText("Odczyt listy temperatur...");
            log("odp...");
            while (SerwerMDB.GLOBAL_CRS.next()) {
                // Only rows whose second column is 1 are kept; any other value skips the row.
                if(SerwerMDB.GLOBAL_CRS.getInt(2)==1) {
                    temp[index]=SerwerMDB.GLOBAL_CRS.getString(1).toLowerCase();
                    // Names are lowercased and each is followed by a comma: rows (TZEW,1),
                    // (TCO,0), (TCWU,1) give tzew,tcwu, and an index of 2.
                    Temperatury=Temperatury+temp[index]+",";
                    index++;
                }
            } // while
            
            try{
                // Panel errors are caught here, so the list still counts as read and both KL_PARAM
                // keys below are still enabled.
                PanelWykresowCzasowych.LiczbaWczytanychTemperatur=index;
                PanelWykresowCzasowych.TemperaturyWykresowCzasowych=Temperatury;
                  PanelWykresowSrednich.AktualizacjaListy(temp,index);
            }catch(Exception ex){log("error "+ex);}
            log("wczytano "+index+" temperatury "+Temperatury);
            Stat=true;
            PanelWykresowCzasowych.KL_PARAM.setEnabled(true);
            PanelWykresowSrednich.KL_PARAM.setEnabled(true); 

        }catch(Exception ex){log("ERROR OdczytListyTemperatur "+ex);}
        // The cursor is closed after every attempt, whether reading succeeded or failed.
        try{SerwerMDB.GLOBAL_CRS.close();}catch(Exception ex){}
        log("OdczytListyTemperaturDB "+Stat);
        return Stat;
    }
    /**
     * Copies program registers into the visible program windows and skips hidden ones. Values are
     * read through ADR because the PROG_ fields now hold handles.
     */
    public static void AktualizacjaProgramow()  {
    try{
                // Aktualizacja parametrów okna (rejestry sterownika)
                if(SMPanelProgramCW.isVisible()) SMPanelProgramCW.OknoProgramu.setValue(SerwerMDB.getValue(STER,ADR.PROG_GODZ1),SerwerMDB.getValue(STER,ADR.PROG_GODZ2),SerwerMDB.getValue(STER,ADR.PROG_GODZ3),SerwerMDB.getValue(STER,ADR.PROG_GODZ4));
                 if(SMPanelProgramCO.isVisible()) { // CO
                      // The first CO interval always starts at 00:00: its local parameters are
                      // reset to 0 on each update, and that 0 is the start passed for index 0.
                      SerwerMDB.getParametr(PROG_CO_GODZ1).setValue(0);
                      SerwerMDB.getParametr(PROG_CO_MIN1).setValue(0);
                      // Each call passes the interval index, its start hour and its delta. Minutes
                      // are not passed to the window.
                      SMPanelProgramCO.OknoProgramu.setValue(0,SerwerMDB.getParametr(PROG_CO_GODZ1).getValue(),SerwerMDB.getValue(STER,ADR.PROG_CO_TZAD1));
                      SMPanelProgramCO.OknoProgramu.setValue(1,SerwerMDB.getValue(STER,ADR.PROG_CO_GODZ2),SerwerMDB.getValue(STER,ADR.PROG_CO_TZAD2));
                      SMPanelProgramCO.OknoProgramu.setValue(2,SerwerMDB.getValue(STER,ADR.PROG_CO_GODZ3),SerwerMDB.getValue(STER,ADR.PROG_CO_TZAD3));
                      SMPanelProgramCO.OknoProgramu.setValue(3,SerwerMDB.getValue(STER,ADR.PROG_CO_GODZ4),SerwerMDB.getValue(STER,ADR.PROG_CO_TZAD4));
                      SMPanelProgramCO.OknoProgramu.setValue(4,SerwerMDB.getValue(STER,ADR.PROG_CO_GODZ5),SerwerMDB.getValue(STER,ADR.PROG_CO_TZAD5));
                      // Redraws the CO window once, after all five intervals are set.
                      SMPanelProgramCO.OknoProgramu.refresh();
                 } // w if co
                 // Skipped when hidden. All three updates share one try, so an error in an earlier
                 // one skips the rest.
                 if(SMPanelKrzywaPowrotu.isVisible())  SMPanelKrzywaPowrotu.Aktualizacja();
           }catch(Exception ex){ log("ERROR AktualizacjaProgramow "+ex); }
 
     } // AktualizacjaProgramow();


   /**
    * Refreshes only the status panel, and only while it is visible.
    */
   public static void AktualizacjaPaneli() {
      try {
        if(PanelOdczytuStatusu.isVisible()==true) PanelOdczytuStatusu.Aktualizacja(true);

      }
      catch(Exception ex) { log("ERROR AktualizacjaPaneli "+ex); }

   } // AktualizacjaPaneli


  /**
   * Reads the controller's configuration registers and enables or hides parameters and panel keys
   * to match the installed circuits. The KONF_ fields were never passed to AddParametr, so they
   * still hold register numbers and are read directly. Fields that were overwritten are read
   * through ADR. Any exception ends the update where it occurred and is only logged.
   */
  public static void AktualizacjaKomponentow() {
         
          
          try {

            ((UniwersalStatusLabel) LabelStatusSTAT).setStatus(SerwerMDB.getValue(RS_TIBBO_1));   

             log("AktualizacjaKomponentow");

            // Reads the program register through ADR, since PAR_PRG was overwritten by
            // AddParametr. Only 0 (Ferie) shows the day count PAR_DNI. 1 (Tygodniowy), 2 (Stop)
            // and any other value hide it.
            switch(SerwerMDB.getValue(STER,ADR.PAR_PRG)) { // rejestr programu pracy

                     case 0:SerwerMDB.getParametr(PAR_DNI).setVisible(true);
                            break;
                     case 2:SerwerMDB.getParametr(PAR_DNI).setVisible(false);
                            break;
                     default:SerwerMDB.getParametr(PAR_DNI).setVisible(false);
                             break;
            } // switch PAR_PRG

            // The network supply and return sensors are shown only when their configuration
            // register is non-zero.
            if(SerwerMDB.getValue(STER,KONF_CZ_TSZAS)==0)  SerwerMDB.getParametr(TS_ZAS).setVisible(false); else  SerwerMDB.getParametr(TS_ZAS).setVisible(true);
            if(SerwerMDB.getValue(STER,KONF_CZ_TSPOW)==0)  SerwerMDB.getParametr(TS_POW).setVisible(false); else  SerwerMDB.getParametr(TS_POW).setVisible(true);

            // KONF_TYPCO of 0 or 1 selects the analog CO valve and disables the travel time
            // setting. A value of 2 or more selects the three-state valve together with its travel
            // time.
            if(SerwerMDB.getValue(STER,KONF_TYPCO)<2) {
                          SerwerMDB.setParametrStatus(PAR_CO_TPS,false);
                          SerwerMDB.setParametrStatus(WY_ZCO,false);
                          SerwerMDB.setParametrStatus(WY_ZCO_AN,true);
             }
             else {
                          SerwerMDB.setParametrStatus(PAR_CO_TPS,true);
                          SerwerMDB.setParametrStatus(WY_ZCO,true);
                           SerwerMDB.setParametrStatus(WY_ZCO_AN,false);
             } // else TPS
            // Read through ADR, since PAR_CO_TYPREG was overwritten. 0 (Pogodowa) enables the four
            // heating-curve points and hides the fixed setpoint. Any other value
            // (Stałowartościowa) does the reverse.
            if(SerwerMDB.getValue(STER,ADR.PAR_CO_TYPREG)==0) { // rejestr typu regulacji CO
                          SerwerMDB.setParametrStatus(PAR_CO_TZAD,false);
                          SerwerMDB.setParametrStatus(PAR_CO_T_15,true);
                          SerwerMDB.setParametrStatus(PAR_CO_T0,true);
                          SerwerMDB.setParametrStatus(PAR_CO_T8,true);
                          SerwerMDB.setParametrStatus(PAR_CO_T20,true);
             }
             else {
                          SerwerMDB.setParametrStatus(PAR_CO_TZAD,true);
                          SerwerMDB.setParametrStatus(PAR_CO_T_15,false);
                          SerwerMDB.setParametrStatus(PAR_CO_T0,false);
                          SerwerMDB.setParametrStatus(PAR_CO_T8,false);
                          SerwerMDB.setParametrStatus(PAR_CO_T20,false);
             } // else TZAD t-15...t20

            // With KONF_POW at 0, the return temperature, its maximum and the curve panel key are
            // off. Otherwise the first two are on, and the key appears only in service mode.
            if(SerwerMDB.getValue(STER,KONF_POW)==0) {
                         SerwerMDB.setParametrStatus(TPOW,false);
                         SerwerMDB.setParametrStatus(POW_TZAD,false);
                         Panele[SMPanelKrzywaPowrotu.Numer].KL_PARAM.setVisible(false);
                         
             }
             else  {
                        SerwerMDB.setParametrStatus(TPOW,true);
                        SerwerMDB.setParametrStatus(POW_TZAD,true);
                        if(TrybSerwis()) Panele[SMPanelKrzywaPowrotu.Numer].KL_PARAM.setVisible(true);
                        else Panele[SMPanelKrzywaPowrotu.Numer].KL_PARAM.setVisible(false);
                        
             } // else TPOW
            // KONF_CWU at 0 means there is no CWU circuit: its sensors, outputs, setpoint,
            // settings key and both CWU priority options are disabled.
            if(SerwerMDB.getValue(STER,KONF_CWU)==0) {
                          SerwerMDB.setParametrStatus(TCWU,false);
                          SerwerMDB.setParametrStatus(TBUF,false);
                          SerwerMDB.setParametrStatus(WY_PCWU,false);
                          SerwerMDB.setParametrStatus(WY_ZCWU,false);
                          SerwerMDB.setParametrStatus(WY_ZCWU_AN,false);
                          SerwerMDB.setParametrStatus(CWU_TZAD,false);
                          Panele[SMPanelNastawyCWU.Numer].KL_PARAM.setVisible(false);
                          SerwerMDB.setParametrStatus(PAR_CO_PRIOR,false);
                          SerwerMDB.setParametrStatus(PAR_OBW3_PRIOR,false);
                         
             }
             else {
                          SerwerMDB.setParametrStatus(TCWU,true);
                          // Only value 2 enables the buffer sensor and the charging pump. A value
                          // of 1, or any other non-zero value, shows TCWU without them.
                          if(SerwerMDB.getValue(STER,KONF_CWU)==2) {
                                 SerwerMDB.setParametrStatus(TBUF,true);
                                 SerwerMDB.setParametrStatus(WY_PCWU,true);
                          }
                          else {
                                SerwerMDB.setParametrStatus(TBUF,false);
                                SerwerMDB.setParametrStatus(WY_PCWU,false);
                          }
                          SerwerMDB.setParametrStatus(CWU_TZAD,true);
                          Panele[SMPanelNastawyCWU.Numer].KL_PARAM.setVisible(true);
                          SerwerMDB.setParametrStatus(PAR_CO_PRIOR,true);
                          SerwerMDB.setParametrStatus(PAR_OBW3_PRIOR,true);
                          // TPS CWU
                          if(SerwerMDB.getValue(STER,KONF_TYPZCWU)<2) {
                                   // Same split as for CO: KONF_TYPZCWU below 2 keeps the analog
                                   // valve and disables the CWU travel time.
                                   SerwerMDB.setParametrStatus(PAR_CWU_TPS,false);
                                   SerwerMDB.setParametrStatus(WY_ZCWU,false);
                                   SerwerMDB.setParametrStatus(WY_ZCWU_AN,true);
                                  
                          }
                         else {
                                   SerwerMDB.setParametrStatus(PAR_CWU_TPS,true);
                                   SerwerMDB.setParametrStatus(WY_ZCWU,true);
                                    SerwerMDB.setParametrStatus(WY_ZCWU_AN,false);
                                    } // else TPS CWU

            } // else CWU

          // The circulation pump output follows KONF_CWU, and its settings key also needs service
          // mode.
          if(SerwerMDB.getValue(STER,KONF_CWU)!=0)  { // ma CCW
                       if(TrybSerwis())  Panele[SMPanelNastawyCCW.Numer].KL_PARAM.setVisible(true);
                       else Panele[SMPanelNastawyCCW.Numer].KL_PARAM.setVisible(false);
                       SerwerMDB.setParametrStatus(WY_PCCW,true);
                      
          } // ma CCW
          else { // jak nie ma CCW to ukryj ustawienia CCW
                        Panele[SMPanelNastawyCCW.Numer].KL_PARAM.setVisible(false);
                        SerwerMDB.setParametrStatus(WY_PCCW,false);
                       
               }

         // The CWU/CCW program key is hidden only when KONF_CWU is 0.
         if((SerwerMDB.getValue(STER,KONF_CWU)==0)&&(SerwerMDB.getValue(STER,KONF_CWU)==0))
              Panele[SMPanelProgramCW.Numer].KL_PARAM.setVisible(false);
         else      Panele[SMPanelProgramCW.Numer].KL_PARAM.setVisible(true);

          // OBW3
          if(SerwerMDB.getValue(STER,KONF_OBW3)==0) {
                   // Without OBW3 (KONF_OBW3 at 0), its sensor, valve, input and settings key are
                   // all turned off.
                   SerwerMDB.setParametrStatus(TOBW3,false);
                   SerwerMDB.setParametrStatus(WY_ZOBW3,false);
                   SerwerMDB.setParametrStatus(WE_OBW3,false);
                   Panele[SMPanelNastawyOBW3.Numer].KL_PARAM.setVisible(false);

          }
          else {
                  SerwerMDB.setParametrStatus(TOBW3,true);
                  SerwerMDB.setParametrStatus(WY_ZOBW3,true);
                  SerwerMDB.setParametrStatus(WE_OBW3,true);
                  Panele[SMPanelNastawyOBW3.Numer].KL_PARAM.setVisible(true);
          } // else OBW3


       AktualizacjaZakresowKomponentow();

       } catch(Exception ex) {
              log("AktualizacjaKomponentow "+ex);

       }
   } // AktualizacjaKomponentow



   public static void AktualizacjaZakresowKomponentow() {
   } // AktualizacjaZakresowKomponentow

   public static void DodatkoweRozkazy() {
    }

    /**
     * Refreshes whichever of the two chart panels is visible, passing Odswiez to each. A null
     * panel ends the call in the catch.
     */
    public static void AktualizacjaWykresow(boolean Odswiez) {
      try {
                if(PanelWykresowCzasowych.isVisible()) PanelWykresowCzasowych.Aktualizacja(Odswiez);
                if(PanelWykresowSrednich.isVisible()) PanelWykresowSrednich.Aktualizacja(Odswiez);

         } catch(Exception ex)
                {

                log("ERROR AktualizacjaWykresow(NOWE):\n"+ex);
                }
   } // koniec aktualizacja wykresow


  public static void drawWizualPanel() {
  }


      /**
       * Clears CzekajPoZamknieciuPolaczenia before SystemStop(false), so the stop already sees the
       * flag cleared, and then empties the command queue. Exceptions are ignored.
       */
      public static void ZmianaSterownika() {
        try {
              // zamykaj port
              SerwerMDB.CzekajPoZamknieciuPolaczenia = false;
              SerwerMDB.SystemStop(false);
              SerwerMDB.ClearRozkaz();
         }
         catch(Exception ex)
         {
         } // catch
     }    // zmiana sterownika


   /**
    * Runs the applet in ApletUSER.Frame. args[0], when given, is the server address.
    */
   public static void main(String[] args) {
      // A single argument replaces both entries of the login server address list before init
      // starts the server with it.
      if(args.length>0) ADRES_LOG_SER=new String[]{args[0],args[0]};
      final ApletUSER aplet=new ApletUSER();
      // The applet is placed in Frame before init, because init sizes Frame and fills the applet's
      // content pane.
      Frame.getContentPane().add(aplet);
      aplet.init();
      aplet.start();
      // JFrame runs window listeners before its default close operation, so destroy runs before
      // EXIT_ON_CLOSE ends the JVM.
      Frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      Frame.addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) { aplet.destroy(); }
      });
      Frame.setVisible(true);
   }

   public void start(){
   }

   public void stop() {
   }

   /**
    * Sets ZamknijPolaczenieTCP on the server, then writes an empty status to stat.dat in
    * KatalogRoboczy. If setting the flag throws, as with a null server, the outer catch skips the
    * file write.
    */
   public void destroy(){
      try {
         SerwerMDB.ZamknijPolaczenieTCP=true;

         try {
             // zaznacz, że nie ma połączenia
                StatusPlik Info=new StatusPlik(KatalogRoboczy+"stat.dat");
                Info.ZapiszStatus("");
         } catch(Exception ex){}

      }
      catch(Exception ex) {
      }
   }

/*   ---------------------------------Logowanie--------------------------------------
 *   Metoda logująca na standardowe wyjście
 */

   public static void log(String msg){
      try{
         System.out.println("MDB Aplet "+msg);
      } catch(Exception e){}
   }
   /**
    * Shows the text in the applet status area with a Status: prefix.
    */
   public void Status(String stat) {
      showStatus("Status: "+stat);
   }

   /**
    * Runs one database function on a worker thread, waits for it and returns its success flag.
    * Codes 201 and 202 refresh the time and average charts. Code 205 reads the temperature list
    * and then redraws the chart description. Code 207 saves the time chart as CSV to the file
    * picked in its chooser. Codes 208 and 209 read parameter changes and faults. Any other code
    * leaves the result false.
    */
   public static boolean ObslugaFunkcjiDB(final int funkcja) {
      // Reset before each call, so a code with no handler, or a handler that throws, returns
      // false.
      StatDB=false;
      try{
        log("ObslugaFunkcjiDB");
        TimeDB=false;
        Thread t=new Thread() {
            public void run() {
                 // Locks the shared result set so only one handler reads GLOBAL_CRS at a time;
                 // OdczytListyTemperaturDB closes it while holding this lock.
                 synchronized (SerwerMDB.GLOBAL_CRS) {
                 try {
                    log("funkcja "+funkcja);
                     // Each code is tested separately, but the values all differ, so at most one
                     // handler runs per call.
                     if(funkcja==201) {  StatDB=PanelWykresowCzasowych.AktualizacjaDB(); }
           
                     if(funkcja==202) {  StatDB=PanelWykresowSrednich.AktualizacjaDB(); }
              
                      // Opis runs only when the list was read, so the description is built from a
                      // list that was actually loaded.
                      if(funkcja==205)  {  
                          StatDB=OdczytListyTemperaturDB();
                          if(StatDB==true) {
                              PanelWykresowCzasowych.Opis();
                          } 

                      }

            
                     if(funkcja==207) {  StatDB=PanelWykresowCzasowych.ZapisCSV_DB(PanelWykresowCzasowych.OknoPliku.getSelectedFile()); }
          
                      if(funkcja==208) {  StatDB=PanelZmianyParametrow.AktualizacjaDB(); }
                      if(funkcja==209) {  StatDB=PanelAwarii.AktualizacjaDB(); }

                     // Reached only when the handler returned without an exception.
                     TimeDB=true;
                 } catch(Exception ex) {
                     log("ERROR ObslugaFunkcjiDB  "+ex);

               } // catch
               } // synchronized
            } // run
        }; // thread

         // MAX_PRIORITY is 10, so the worker runs at priority 4, one below the default of 5.
         t.setPriority(Thread.MAX_PRIORITY-6);
         t.start();
         // Waits at most 30000 ms; join returns earlier as soon as the worker ends.
         t.join(30000); // 30 sek na obsługę bazy
         TimeDB=true;
         if(TimeDB==true)  log("ObslugaFunkcjiDB TimeDB  OK");
         else {
                 log("ObslugaFunkcjiDB TimeDB  TIMEOUT");
                   try{
                       synchronized (SerwerMDB.GLOBAL_CRS) {
                           SerwerMDB.GLOBAL_CRS.close();
                       }
                   }
                   catch(Exception ex) {}
                   StatDB=false;
         } // else
         log("ObslugaFunkcjiDB "+StatDB);
         try{
                // A further 1000 ms pause on every call before the result is returned.
                try{Thread.sleep(1000);}catch(Exception ex){}
         }catch(Exception ex){}
         
    }catch(Exception ex){}
      return StatDB;
   }


 /**
  * True for permission levels 100, 10 and 1 only. Any other value, such as 0 or 2, gives false,
  * which hides the service-only panel keys.
  */
 public static boolean TrybSerwis() {
  if(SerwerMDB.UPRAWNIENIA==100) return true;
  if(SerwerMDB.UPRAWNIENIA==10) return true;
  if(SerwerMDB.UPRAWNIENIA==1) return true;
  return false;
 }


     
   /**
    * Controller register numbers. Fields passed to AddParametr are overwritten with parameter
    * handles in init_parametryMDB, so only untouched ones such as the KONF_ fields keep their
    * numbers afterwards. ADR holds the same registers for reads.
    */
   public static int SEKUNDY=4000, MINUTY=4001, GODZINY=4002, DZIEN=4003, MIESIAC=4004, ROK=4005,DZIEN_TYG=4006, RS_TIBBO_1=4011,STATUS=4018;
   public static int TZSR=4061,  TZEW_WYS=4062, TS_POW=4063, TOBW3=4064, TS_ZAS=4065, TZEW=4066, TCO=4067, TCWU=4068, TBUF=4069, TPOW=4070;
   /**
    * WY_ZCO 4074 and WY_ZCWU 4076 are also the registers behind the analog valve entries, which
    * read them through ADR.
    */
   public static int WY_PCWU=4072,WY_PCO=4073, WY_ZCO=4074, WY_PCCW=4075, WY_ZCWU=4076, WY_ZOBW3=4077,
                     PAR_OBW3_TZAD=4078, PAR_OBW3_PRIORCWU=4079, PAR_OBW3_KP=4080, PAR_OBW3_TI=4081, PAR_OBW3_TPS=4082;
   public static int TRYB_RA=4092,PAR_TRYB=4093, PAR_TPROGZL=4094, D_STAN_ZL=4095, D_LISTA_PRG=4096, PRACA=4097, KONF_CZ_TSZAS=4098, KONF_CZ_TSPOW=4099, PAR_CO_DELTFER=4100,
                     PAR_CO_T_15=4101,PAR_CO_T0=4102, PAR_CO_T8=4103,PAR_CO_T20=4104, PAR_CO_TZAD=4105, PAR_CO_TYPREG=4106,PAR_CO_TMAX=4107,PAR_CO_TMIN=4108,
                     PAR_CO_KP=4109, PAR_CO_TI=4110, PAR_CO_TPS=4111, PAR_OBW3_PRIOR=4112, PAR_CWU_TEKO=4113, PAR_CWU_TKMF=4114, PAR_CWU_TFER=4115,
                     PAR_CO_PRIOR=4116, PAR_CWU_DEZYNF=4117, PAR_CWU_DEZDNI=4118, PAR_CWU_DEZCZAS=4119, PAR_CWU_DELTA=4120, PAR_CWU_HIST=4121, PAR_CWU_KP=4122,
                     PAR_CWU_TI=4123, PAR_CWU_TD=4124, PAR_CWU_TPS=4125,  PAR_CCW_T_ZAL=4126, PAR_CCW_T_WYL=4127,PAR_POW_TZEW1=4128, PAR_POW_TPOW1=4129,
                     PAR_POW_TZEW2=4130, PAR_POW_TPOW2=4131, PAR_PRG=4132, PAR_DNI=4133, KONF_CWU=4134, KONF_TYPZCWU=4135, KONF_ERRTCWU=4136, KONF_POW=4137, KONF_SYGNAL=4138,
                     KONF_MODBUS=4139, KONF_ADRES=4140, KONF_SYGNALKOM=4141, KONF_OBW3=4143,
                     PROG_DZIEN=4144, PROG_COPY=4145, PROG_OBW=4146, PROG_GODZ1=4147, PROG_GODZ2=4148, PROG_GODZ3=4149, PROG_GODZ4=4150, PROG_MIN1=4151, PROG_MIN2=4152,
                     PROG_MIN3=4153, PROG_MIN4=4154,PROG_CO_TZAD1=4155, PROG_CO_GODZ2=4156, PROG_CO_MIN2=4157, PROG_CO_TZAD2=4158,PROG_CO_GODZ3=4159, PROG_CO_MIN3=4160, PROG_CO_TZAD3=4161,PROG_CO_GODZ4=4162, PROG_CO_MIN4=4163, 
                     PROG_CO_TZAD4=4164, PROG_CO_GODZ5=4165, PROG_CO_MIN5=4166, PROG_CO_TZAD5=4167, PROG_CO_DZIEN=4168, PROG_CO_COPY=4169,
                     CO_DELTA=4170,CO_ZAD_FUNKCJA=4171,CO_TMAX=4172,CO_TZAD=4173,CO_PI=4174,CO_TZADZCO=4175,CWU_PID=4176,CWU_PRIOR=4177,CWU_TZAD=4178,POW_TZAD=4179,POW_OGR=4180,
                     KONF_TYPCO=4196,WE_FERIE=4197,WE_OBW3=4198,
                     PAR_OCHRONA_ZAW=4212,OCHR_OBW3=4213,PAR_CO_ERRTCO=4214;

/**
 * These five hold 9999 until init_parametryMDB stores handles in them. PROG_CO_GODZ1 and
 * PROG_CO_MIN1 are registered at the CWU program registers, and PROG_CO_OBW at 0.
 */
public static int PROG_CO_OBW=9999, PROG_CO_GODZ1=9999, PROG_CO_MIN1=9999,WY_ZCO_AN=9999,WY_ZCWU_AN=9999;


}
