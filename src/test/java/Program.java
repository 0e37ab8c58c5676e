import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Test helper: the stand-in server and the program (ApletUSER.main against 127.0.0.1), started
 * once for every test class, and the operator's steps on the program's own controls. A daemon
 * thread closes each message dialog and keeps its text in komunikaty.
 */
class Program {
    /**
     * Set once by uruchom; while null nothing has been started.
     */
    static SerwerZastepczy serwer;
    /**
     * Synchronized because the closer thread adds to it while tests read and clear it.
     */
    static final List<String> komunikaty=Collections.synchronizedList(new ArrayList<>());

    static synchronized void uruchom() throws Exception {
        // Together with the synchronized method this makes startup run only once however many
        // classes call it.
        if (serwer!=null) return;
        serwer=new SerwerZastepczy("stubs/serwer.txt","stubs/baza.sql");
        serwer.start(SerwerZastepczy.PORT);
        Thread zamykacz=new Thread(() -> {
            while (true) {
                for (Window okno : Window.getWindows()) {
                    if (okno instanceof JDialog && okno.isShowing()) {
                        // Dialogs without an option pane are disposed too, but no text is recorded
                        // for them.
                        JOptionPane pane=znajdz((JDialog) okno,JOptionPane.class);
                        if (pane!=null) komunikaty.add(String.valueOf(pane.getMessage()));
                        // Disposal is handed to the event thread, since this loop runs outside it.
                        SwingUtilities.invokeLater(okno::dispose);
                    }
                }
                try { Thread.sleep(100); } catch (InterruptedException e) { return; }
            }
        });
        zamykacz.setDaemon(true);
        zamykacz.start();
        // The program gets the server address as its argument.
        ApletUSER.main(new String[] {"127.0.0.1"});
    }

    static void naEDT(Runnable krok) throws Exception {
        SwingUtilities.invokeAndWait(krok);
    }

    static <T> T zEDT(Supplier<T> odczyt) throws Exception {
        // The AtomicReference carries the value from the event thread back to the waiting caller.
        AtomicReference<T> wynik=new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> wynik.set(odczyt.get()));
        return wynik.get();
    }

    static void czekaj(String co, BooleanSupplier warunek) throws Exception {
        long koniec=System.currentTimeMillis()+40000;
        while (System.currentTimeMillis()<koniec) {
            // The condition is evaluated on the event thread, so it reads Swing state without
            // racing the program's updates.
            if (zEDT(warunek::getAsBoolean)) return;
            Thread.sleep(100);
        }
        fail("nie doczekano się: "+co);
    }

    static void czekajNaKomunikat(String tekst) throws Exception {
        czekaj("komunikatu "+tekst,() -> komunikaty.contains(tekst));
    }

    /** Leaves the open object, or drops the connection of a login whose object wasn't opened. */
    static void wyloguj() throws Exception {
        // A visible key panel means an object is open, left with the " Obiekt " button, spaces
        // included.
        if (zEDT(() -> ApletUSER.PanelKlawiszy.isVisible())) {
            naEDT(() -> znajdzPrzycisk(ApletUSER.PanelKlawiszy," Obiekt ").doClick());
        }
        else ApletUSER.ZmianaSterownika();
        czekajNaRozlaczenie();
    }

    static void czekajNaRozlaczenie() throws Exception {
        // Both the TCP flag and the system flag must be down before the next login may start.
        czekaj("rozłączenia",() -> !ApletUSER.SerwerMDB.PolaczenieTCP && !ApletUSER.SerwerMDB.SystemStatus);
    }

    /** Leaves the previous login, then types user and password and presses "Zaloguj". */
    static void zaloguj(String uzytkownik, String haslo) throws Exception {
        // Every login starts from no connection, whatever the previous test left.
        wyloguj();
        wpiszIZaloguj(uzytkownik,haslo);
    }

    /** Types user and password into the login panel and presses "Zaloguj", as an operator does straight after a refusal. */
    static void wpiszIZaloguj(String uzytkownik, String haslo) throws Exception {
        naEDT(() -> {
            ApletUSER.PanelLogowania.Uzytkownik.setText(uzytkownik);
            ApletUSER.PanelLogowania.Haslo.setText(haslo);
            ApletUSER.PanelLogowania.KL_ZALOGUJ.doClick();
        });
    }

    /** Logs in, chooses the first object of the list and waits for its values. */
    static void otworz(String uzytkownik, String haslo) throws Exception {
        zaloguj(uzytkownik,haslo);
        // KL_OTWORZ becomes enabled once the object list has arrived.
        czekaj("listy obiektów",() -> JPanelLogowania.KL_OTWORZ.isEnabled());
        naEDT(() -> {
            JPanelLogowania.ListaSterownikow.setSelectedIndex(0);
            JPanelLogowania.KL_OTWORZ.doClick();
        });
        // Register 4062 formatted the way the label formats it (range -380..1600, X10); waiting
        // for that text proves values of the opened object have arrived.
        String tzew=APParUSER.ValueToFormatString(rejestr(4062),-380,1600,APParUSER.X10,0,0,0)+" °C";
        czekaj("wartości z obiektu",() -> ApletUSER.SerwerMDB.getParametr(ApletUSER.TZEW).getText().equals(tzew));
    }

    static int rejestr(int adres) {
        // Index is register minus 4000, e.g. 4108 reads REG_DATA[108] of object 1 directly on the
        // server, not through the client.
        return Program.serwer.obiekty.get(1).REG_DATA[adres-4000];
    }

    /** Clicks the parameter, types the text (or chooses it from a list) in its edit dialog and presses OK. */
    static void edytuj(APParUSER parametr, String tekst) throws Exception {
        // A synthetic single click at (5, 5) opens the parameter's edit window.
        naEDT(() -> parametr.dispatchEvent(new MouseEvent(parametr,MouseEvent.MOUSE_CLICKED,System.currentTimeMillis(),0,5,5,1,false)));
        czekaj("okna edycji",() -> oknoEdycji()!=null);
        naEDT(() -> {
            JFrame okno=oknoEdycji();
            JComboBox lista=znajdz(okno,JComboBox.class);
            // List parameters are set by choosing the text in the combo box; the others by typing
            // into the first text field.
            if (lista!=null) lista.setSelectedItem(tekst);
            else znajdz(okno,JTextField.class).setText(tekst);
            znajdzPrzycisk(okno,"OK").doClick();
        });
    }

    static JFrame oknoEdycji() {
        for (Window okno : Window.getWindows()) {
            // Found by its title; null while no edit window is showing.
            if (okno instanceof JFrame && okno.isShowing() && "Edycja parametru".equals(((JFrame) okno).getTitle())) return (JFrame) okno;
        }
        return null;
    }

    static JButton znajdzPrzycisk(Container w, String tekst) {
        for (Component c : w.getComponents()) {
            // Depth-first search; the first button whose text matches exactly wins, null if none.
            if (c instanceof JButton && tekst.equals(((AbstractButton) c).getText())) return (JButton) c;
            if (c instanceof Container) {
                JButton b=znajdzPrzycisk((Container) c,tekst);
                if (b!=null) return b;
            }
        }
        return null;
    }

    static <T> T znajdz(Container w, Class<T> klasa) {
        for (Component c : w.getComponents()) {
            // Depth-first; returns the first component of the class, null if none.
            if (klasa.isInstance(c)) return klasa.cast(c);
            if (c instanceof Container) {
                T t=znajdz((Container) c,klasa);
                if (t!=null) return t;
            }
        }
        return null;
    }

    static void assertWidoczny(Component c, boolean widoczny) throws Exception {
        // The failure message states the visibility the component actually had.
        assertTrue(zEDT(c::isVisible)==widoczny,c+" widoczny="+!widoczny);
    }
}
