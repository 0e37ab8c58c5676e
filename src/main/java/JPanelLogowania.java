/*
 * Login form and object chooser. Zaloguj stores the typed credentials in ApletUSER, switches the
 * controller, queues READ_MOD_LIST and starts the system. The static combo box and the three
 * 256-slot arrays ID, TYP and PRAWA are filled by index from outside through the setters. Otwórz
 * reads combo item i together with slot i of each array, so whoever fills them must keep index i
 * describing the same object in all four. It then copies that object into the open Sterownik and
 * switches to the main view.
 */
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Login screen. "Zaloguj" connects with the typed user and password and asks for the objects of
 * that user; USERSystem fills ListaSterownikow and calls LogowanieOK. "Otwórz obiekt" opens the
 * chosen object in the main view.
 */
public class JPanelLogowania extends JPanel {
    public static JComboBox ListaSterownikow=new JComboBox();
    public static JButton KL_OTWORZ=new JButton("Otwórz obiekt");
    /**
     * Slots run 0..255; a setter called with an index outside that range throws
     * ArrayIndexOutOfBoundsException.
     */
    private static int[] ID=new int[256];
    private static String[] TYP=new String[256];
    private static int[] PRAWA=new int[256];

    public JTextField Uzytkownik=new JTextField();
    public JPasswordField Haslo=new JPasswordField();
    public JButton KL_ZALOGUJ=new JButton("Zaloguj");

    public JPanelLogowania() {
        setBackground(ApletUSER.KOLOR_TLA);
        setPreferredSize(new Dimension(ApletUSER.ROZ_PSTAT_W,ApletUSER.ROZ_PGL_H));
        setLayout(new GridBagLayout());

        JPanel Formularz=new JPanel(new GridLayout(5,2,5,5));
        Formularz.setBackground(ApletUSER.KOLOR_TLA);
        Formularz.setBorder(new TitledBorder(null, "Logowanie", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, ApletUSER.FONT_OPIS, ApletUSER.K_OPIS));
        Formularz.add(JParamPanel.Opis("Użytkownik"));
        Formularz.add(Uzytkownik);
        Formularz.add(JParamPanel.Opis("Hasło"));
        Formularz.add(Haslo);
        Formularz.add(new JLabel());
        Formularz.add(KL_ZALOGUJ);
        Formularz.add(JParamPanel.Opis("Obiekt"));
        Formularz.add(ListaSterownikow);
        Formularz.add(new JLabel());
        Formularz.add(KL_OTWORZ);
        ListaSterownikow.setEnabled(false);
        KL_OTWORZ.setEnabled(false);
        add(Formularz);

        KL_ZALOGUJ.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Clearing and disabling first keeps the user from opening an object of an earlier
                // login while the new list is pending; LogowanieOK turns both back on.
                ListaSterownikow.removeAllItems();
                ListaSterownikow.setEnabled(false);
                KL_OTWORZ.setEnabled(false);
                ApletUSER.UzytkownikSterownika=Uzytkownik.getText();
                // getPassword returns a char array, turned into a String here.
                ApletUSER.HasloUzytkownika=new String(Haslo.getPassword());
                ApletUSER.ZmianaSterownika();
                // Object id 0 goes with the request because no object has been chosen yet; the
                // request is queued before SystemStart.
                ApletUSER.SerwerMDB.AddRozkaz(new USERRozkaz(ApletUSER.STER,USERRozkaz.READ_MOD_LIST,0,0,0));
                ApletUSER.SerwerMDB.SystemStart();
            }
        });

        KL_OTWORZ.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int i=ListaSterownikow.getSelectedIndex();
                // -1 means nothing is selected, as with an empty list.
                if (i<0) return;
                // The Sterownik at ApletUSER.STER is changed in place; no new object is created.
                Sterownik Obiekt=ApletUSER.SerwerMDB.STEROWNIKI[ApletUSER.STER];
                Obiekt.ID=ID[i];
                Obiekt.Nazwa=(String) ListaSterownikow.getItemAt(i);
                Obiekt.Typ=TYP[i];
                // The rights on the chosen object become the session-wide UPRAWNIENIA.
                ApletUSER.SerwerMDB.UPRAWNIENIA=PRAWA[i];
                ApletUSER.NazwaSterownika=Obiekt.Nazwa;
                setVisible(false);
                // Panele[0] is the panel shown first; the others stay hidden until their buttons
                // are pressed.
                ApletUSER.Panele[0].setVisible(true);
                ApletUSER.PanelGlowny.setVisible(true);
                ApletUSER.PanelKlawiszy.setVisible(true);
                // Runs only after the object's id, name, type and rights are set; the reads that
                // follow all concern the new object.
                JPanelKlawiszy.SetStatusKlawiszy();
                ApletUSER.SerwerMDB.AktualizacjaStatusuParametrow();
                ApletUSER.OdczytListyTemperatur();
                ApletUSER.SerwerMDB.SetAktualizacja();
            }
        });
    }

    public static void setID(int i, int Wartosc) { ID[i]=Wartosc; }
    public static void setTYP(int i, String Wartosc) { TYP[i]=Wartosc; }
    public static void setPRAWA(int i, int Wartosc) { PRAWA[i]=Wartosc; }

    /** The object list has arrived: the user may choose and open an object. */
    public static void LogowanieOK() {
        // The first object becomes the default choice. An empty list is still enabled, and Otwórz
        // then stops at its index check.
        if (ListaSterownikow.getItemCount()>0) ListaSterownikow.setSelectedIndex(0);
        ListaSterownikow.setEnabled(true);
        KL_OTWORZ.setEnabled(true);
    }
}
