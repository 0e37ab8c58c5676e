/*
 * Shows a device status as label text: setStatus turns an integer code into a message from one of
 * five static string tables. Code 0 gets green text and any other code gets red text. Codes are
 * grouped by base: 1 to 22 for sensor faults, 101–122 for drops below a minimum, 201–222 for rises
 * above a maximum, 1001–1008 for alarms and 1101–1103 for alerts. Each message is read at the code
 * minus its base. The tables are shared by all instances and filled by the constructor through the
 * Init_ methods. A code that fits no range, or a lookup that throws, yields "Status:?".
 */
import java.awt.Color;

import javax.swing.JLabel;

/**
 *
 * Label sygnalizujący błędy (czerwony) / brak błędu (zielony).
 * Komunikaty mają kody i są zapisane w ERR_TAB...
 */
class UniwersalStatusLabel extends JLabel {

    //ERROR
    static final int MAX_ERR_TAB1 = 23;

    /**
     * Refills the shared tables on every construction, always with the same strings, so every
     * instance sees complete tables.
     */
    public UniwersalStatusLabel() {

        Init_ERR_TAB1();

        Init_ERR_TAB100();

        Init_ERR_TAB200();

        Init_ERR_TAB1000();
        Init_ERR_TAB1100();
        this.setBackground(ApletUSER.KOLOR_TLA);
        
    }

    /**
     * Returns the message and, as a side effect, recolours this label, so calling it alone changes
     * the foreground without changing the text. Example: 205 passes the 200 test (200 < 205 < 223)
     * and returns ERR_TAB200[5], "Wzrost Tcwu powyżej MAX!".
     */
    public String getStatus(int stat) {

        String ErrorTxt = "Status:?";

        try {

            if (stat == 0) { //OK

                this.setForeground(Color.green);
                return "Status:OK";

            }
            // Every nonzero code turns the text red before the lookup, whether or not it is
            // recognised.
            setForeground(Color.red);

            //ERROR
            if (stat < MAX_ERR_TAB1) {
                // Negative codes also pass this test. The array access then throws, the empty
                // catch swallows it, and the method falls through to "Status:?".
                return ERR_TAB1[stat];
            }

            //SPADEK PONIZEJ MIN
            if (stat > 100 && stat < MAX_ERR_TAB100 + 100) {
                return ERR_TAB100[stat - 100];
            }
            //WZROST POWYŻEJ MAX
            if (stat > 200 && stat < MAX_ERR_TAB200 + 200) {
                return ERR_TAB200[stat - 200];
            }

            //ALARM
            if (stat > 1000 && stat < MAX_ERR_TAB1000 + 1000) {
                return ERR_TAB1000[stat - 1000];
            }

            //ALERT
            if (stat > 1100 && stat < MAX_ERR_TAB1100 + 1100) {
                return ERR_TAB1100[stat - 1100];
            }

        } catch (Exception ex) {
        }

        // Reached for codes outside all five ranges and for any lookup that threw.
        return ErrorTxt;
    }

    /**
     * @param stat kod statusu, 0 - OK
     */
    public void setStatus(int stat) {
        // The colour is set inside getStatus, so text and colour change together.
        this.setText(getStatus(stat));
    }

    /**
     * Static and public, so the tables can be filled without a label. Until an Init_ method runs,
     * every entry in its table is null, and getStatus returns null for codes in that range.
     */
    public static void Init_ERR_TAB1() {

        // The sensor tables share one numbering: the same index names the same sensor in ERR_TAB1,
        // ERR_TAB100 and ERR_TAB200. For example, 5 is Tcwu in each, so codes 5, 105 and 205
        // concern one sensor.
        ERR_TAB1[0] = ".";
        ERR_TAB1[1] = "Awaria czujnika!";
        ERR_TAB1[2] = "Awaria czujnika Tzew!";
        ERR_TAB1[3] = "Awaria czujnika Tco!";
        ERR_TAB1[4] = "Awaria czujnika Twew!";
        ERR_TAB1[5] = "Awaria czujnika Tcwu!";
        ERR_TAB1[6] = "Awaria czujnika Tccw!";
        ERR_TAB1[7] = "Awaria czujnika Tbuf!";
        ERR_TAB1[8] = "Awaria czujnika Tzas!";
        ERR_TAB1[9] = "Awaria czujnika Tkot!";
        ERR_TAB1[10] = "Awaria czujnika Tpow!";
        ERR_TAB1[11] = "Awaria czujnika Twym!";
        ERR_TAB1[12] = "Awaria czujnika Tkol!";
        ERR_TAB1[13] = "Awaria czujnika Tkom!";
        ERR_TAB1[14] = "Awaria czujnika Tpc!";
        ERR_TAB1[15] = "Awaria czujnika Tdz!";
        ERR_TAB1[16] = "Awaria czujnika Tkan!";
        ERR_TAB1[17] = "Awaria czujnika ciśnienia!";
        ERR_TAB1[18] = "Awaria czujnika wilgotności!";
        ERR_TAB1[19] = "Awaria czujnika stężenia CO2!";
        ERR_TAB1[20] = "Awaria czujnika Tspalin!";
        ERR_TAB1[21] = "Awaria czujnika Tobw3!";
        ERR_TAB1[22] = "Awaria czujnika Tbas!";

    }

    public static void Init_ERR_TAB100() {

        ERR_TAB100[0] = ".";
        ERR_TAB100[1] = "Spadek poniżej MIN!";
        ERR_TAB100[2] = "Spadek Tzew poniżej MIN!";
        ERR_TAB100[3] = "Spadek Tco poniżej MIN!";
        ERR_TAB100[4] = "Spadek Twew poniżej MIN!";
        ERR_TAB100[5] = "Spadek Tcwu poniżej MIN!";
        ERR_TAB100[6] = "Spadek Tccw poniżej MIN!";
        ERR_TAB100[7] = "Spadek Tbuf poniżej MIN!";
        ERR_TAB100[8] = "Spadek Tzas poniżej MIN!";
        ERR_TAB100[9] = "Spadek Tkot poniżej MIN!";
        ERR_TAB100[10] = "Spadek Tpow poniżej MIN!";
        ERR_TAB100[11] = "Spadek Twym poniżej MIN!";
        ERR_TAB100[12] = "Spadek Tkol poniżej MIN!";
        ERR_TAB100[13] = "Spadek Tkom poniżej MIN!";
        ERR_TAB100[14] = "Spadek Tpc poniżej MIN!";
        ERR_TAB100[15] = "Spadek Tdz poniżej MIN!";
        ERR_TAB100[16] = "Spadek Tkan poniżej MIN!";
        ERR_TAB100[17] = "Spadek ciśnienia poniżej MIN!";
        ERR_TAB100[18] = "Spadek wilgotności poniżej MIN!";
        ERR_TAB100[19] = "Spadek stężenia CO2 poniżej MIN!";
        ERR_TAB100[20] = "Spadek Tspalin poniżej MIN!";
        ERR_TAB100[21] = "Spadek Tobw3 poniżej MIN!";
        ERR_TAB100[22] = "Spadek Tbas poniżej MIN!";

    }

    public static void Init_ERR_TAB200() {

        ERR_TAB200[0] = ".";
        ERR_TAB200[1] = "Wzrost powyżej MAX!";
        ERR_TAB200[2] = "Wzrost Tzew powyżej MAX!";
        ERR_TAB200[3] = "Wzrost Tco powyżej MAX!";
        ERR_TAB200[4] = "Wzrost Twew powyżej MAX!";
        ERR_TAB200[5] = "Wzrost Tcwu powyżej MAX!";
        ERR_TAB200[6] = "Wzrost Tccw powyżej MAX!";
        ERR_TAB200[7] = "Wzrost Tbuf powyżej MAX!";
        ERR_TAB200[8] = "Wzrost Tzas powyżej MAX!";
        ERR_TAB200[9] = "Wzrost Tkot powyżej MAX!";
        ERR_TAB200[10] = "Wzrost Tpow powyżej MAX!";
        ERR_TAB200[11] = "Wzrost Twym powyżej MAX!";
        ERR_TAB200[12] = "Wzrost Tkol powyżej MAX!";
        ERR_TAB200[13] = "Wzrost Tkom powyżej MAX!";
        ERR_TAB200[14] = "Wzrost Tpc powyżej MAX!";
        ERR_TAB200[15] = "Wzrost Tdz powyżej MAX!";
        ERR_TAB200[16] = "Wzrost Tkan powyżej MAX!";
        ERR_TAB200[17] = "Wzrost ciśnienia powyżej MAX!";
        ERR_TAB200[18] = "Wzrost wilgotności powyżej MAX!";
        ERR_TAB200[19] = "Wzrost stężenia CO2 powyżej MAX!";
        ERR_TAB200[20] = "Wzrost Tspalin powyżej MAX!";
        ERR_TAB200[21] = "Wzrost Tobw3 powyżej MAX!";
        ERR_TAB200[22] = "Wzrost Tbas powyżej MAX!";

    }

    public static void Init_ERR_TAB1000() {

        // Indexes 0 and 1 hold the same text; code 1001 reads index 1 and code 1008 reads the last
        // entry.
        ERR_TAB1000[0] = "Awaria ogólna od wejścia binarnego!";
        ERR_TAB1000[1] = "Awaria ogólna od wejścia binarnego!";
        ERR_TAB1000[2] = "Zadziałanie termostatu TAZ!";
        ERR_TAB1000[3] = "Zadziałanie presostatu!";
        ERR_TAB1000[4] = "Awaria wentylatora!";
        ERR_TAB1000[5] = "Awaria pompy!";
        ERR_TAB1000[6] = "Awaria palnika!";
        ERR_TAB1000[7] = "Awaria sprężarki!";
        ERR_TAB1000[8] = "Błąd dezynfekcji!";

    }

    public static void Init_ERR_TAB1100() {

        ERR_TAB1100[0] = "Alert ogólny od wejścia binarnego!";
        ERR_TAB1100[1] = "Alert ogólny od wejścia binarnego!";
        ERR_TAB1100[2] = "Brufny filtr powietrza!";
        ERR_TAB1100[3] = "Brak potwierdzenia otwarcia żaluzji!";

    }

    /**
     * Each table's length equals its MAX_ constant, which getStatus also uses as the exclusive
     * upper bound of its range. Adding a message therefore means raising the constant and adding
     * an Init_ line.
     */
    static String[] ERR_TAB1 = new String[MAX_ERR_TAB1];

    static final int MAX_ERR_TAB100 = 23;
    static String[] ERR_TAB100 = new String[MAX_ERR_TAB100];

    static final int MAX_ERR_TAB200 = 23;
    static String[] ERR_TAB200 = new String[MAX_ERR_TAB200];

    static final int MAX_ERR_TAB1000 = 9;
    static String[] ERR_TAB1000 = new String[MAX_ERR_TAB1000];

    static final int MAX_ERR_TAB1100 = 4;
    static String[] ERR_TAB1100 = new String[MAX_ERR_TAB1100];

}
