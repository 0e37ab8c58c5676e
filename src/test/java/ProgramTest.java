/*
 * Drives the whole program through Program's helpers against a local server: login and the object
 * list it brings, a refused password, the temperature shown for an opened object, a parameter
 * write, and the handler for closing the main window. Program is started once for the class, so
 * every test shares its static state. That is why each test that logs in ends with wyloguj, and
 * why komunikaty is emptied before a message is awaited. Swing reads and actions go through
 * Program.zEDT and Program.naEDT.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Start, login, opening an object and writing a parameter, against the stand-in server. */
class ProgramTest {
    @BeforeAll
    static void start() throws Exception {
        // Runs once for the class. Every test below then works on the same running program.
        Program.uruchom();
    }

    @Test
    void logowanieListujeObiektyUzytkownika() throws Exception {
        Program.zaloguj("admin","admin");
        // An enabled open button is the sign that the object list has arrived. Only after that is
        // the item count meaningful.
        Program.czekaj("listy obiektów",() -> JPanelLogowania.KL_OTWORZ.isEnabled());
        assertEquals(2,(int) Program.zEDT(JPanelLogowania.ListaSterownikow::getItemCount));
        assertEquals("Kotłownia Centrum",Program.zEDT(() -> JPanelLogowania.ListaSterownikow.getItemAt(0)));
        assertEquals("Węzeł Północ",Program.zEDT(() -> JPanelLogowania.ListaSterownikow.getItemAt(1)));
        // Emptied first, so the message awaited below has to come from this login attempt.
        Program.komunikaty.clear();
        Program.wpiszIZaloguj("podglad","zle");   // "Zaloguj" again, without leaving admin's login
        Program.czekajNaKomunikat("Nieprawidłowe dane logowania!");
        // The refused login must also empty the list that admin's login filled.
        assertEquals(0,(int) Program.zEDT(JPanelLogowania.ListaSterownikow::getItemCount));
        Program.wyloguj();
    }

    @Test
    void zleHasloJestOdrzucone() throws Exception {
        Program.komunikaty.clear();
        Program.zaloguj("admin","zle");
        Program.czekajNaKomunikat("Nieprawidłowe dane logowania!");
        assertEquals(0,(int) Program.zEDT(JPanelLogowania.ListaSterownikow::getItemCount));
        // Lets the refused connection finish before the next login starts.
        Program.czekajNaRozlaczenie();
        Program.wpiszIZaloguj("admin","admin");   // not zaloguj: its ZmianaSterownika would empty the queue
        Program.czekaj("listy obiektów",() -> JPanelLogowania.KL_OTWORZ.isEnabled());
        Thread.sleep(1500);   // a list still queued from the refused login would arrive by now
        // Still exactly 2, so no list left over from the refused login replaced or emptied this
        // one.
        assertEquals(2,(int) Program.zEDT(JPanelLogowania.ListaSterownikow::getItemCount));
        Program.wyloguj();
    }

    @Test
    void otwartyObiektPokazujeTemperatureZRejestru() throws Exception {
        Program.otworz("admin","admin");
        // TCO: rejestr 4067 w dziesiątych częściach °C
        assertEquals(Program.rejestr(4067)/10.0+" °C",Program.zEDT(() -> ApletUSER.SerwerMDB.getParametr(ApletUSER.TCO).getText()));
        Program.wyloguj();
    }

    @Test
    void wartoscZatwierdzonaOKTrafiaDoSterownika() throws Exception {
        Program.otworz("admin","admin");
        APParUSER tmax=ApletUSER.SerwerMDB.getParametr(ApletUSER.PAR_CO_TMAX);
        Program.komunikaty.clear();
        Program.edytuj(tmax,"95");   // zakres 5...90
        Program.czekajNaKomunikat("Nieprawidłowy zakres parametru");
        // Still 80, so the rejected value never reached the controller.
        assertEquals(80,Program.rejestr(4107));
        Program.edytuj(tmax,"77");
        // The write lands in the register some time after the edit, so the test polls until it
        // reads 77.
        Program.czekaj("zapisu w sterowniku",() -> Program.rejestr(4107)==77);
        Program.wyloguj();
    }

    @Test
    void zamkniecieOknaCzysciPlikStatusu() throws Exception {
        java.nio.file.Path stat=java.nio.file.Paths.get(ApletUSER.KatalogRoboczy+"stat.dat");
        // One byte written, so a size of 0 afterwards can only come from the close handler.
        java.nio.file.Files.writeString(stat,"1");
        Program.naEDT(() -> {
            for (java.awt.event.WindowListener l : ApletUSER.Frame.getWindowListeners()) {
                // Each registered listener receives windowClosing directly on the event thread.
                // The frame itself is not disposed by this.
                l.windowClosing(new java.awt.event.WindowEvent(ApletUSER.Frame,java.awt.event.WindowEvent.WINDOW_CLOSING));
            }
        });
        assertEquals(0,java.nio.file.Files.size(stat));
    }
}
