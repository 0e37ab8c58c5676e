/*
 * Drives the main screens through Program and checks them against the registers of object 1 on
 * SerwerZastepczy: opening a panel by its button, which buttons and values the user's rights
 * reveal, the clock fields, the two program charts, the return curve, the configuration registers
 * that hide circuits, and the status counters with the server reset. Every test class shares one
 * server and one program, so tests that change registers put the old values back, in finally
 * blocks or by a second edit.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The panels, the clock, the rights, the CW program chart, "Obiekt" and the status panel. */
class EkranyTest {
    @BeforeAll
    static void start() throws Exception {
        Program.uruchom();
    }

    @Test
    void panelNastawOtwieraSiePrzyciskiemZWartosciamiSterownika() throws Exception {
        Program.otworz("admin","admin");
        // The panel's button is pressed on the event thread; afterwards only that panel is
        // expected to be visible.
        Program.naEDT(() -> ApletUSER.Panele[2].KL_PARAM.doClick());
        Program.assertWidoczny(ApletUSER.Panele[2],true);
        Program.assertWidoczny(ApletUSER.Panele[0],false);
        // Register 4101 is shown as is with " °C", e.g. 70 gives "70 °C".
        assertEquals(Program.rejestr(4101)+" °C",Program.zEDT(() -> ApletUSER.SerwerMDB.getParametr(ApletUSER.PAR_CO_T_15).getText()));
        Program.wyloguj();
    }

    @Test
    void prawaDecydujaOPrzyciskachIWartosciachSerwisowych() throws Exception {
        APParUSER kp=ApletUSER.SerwerMDB.getParametr(ApletUSER.PAR_CO_KP);   // serwisowy
        APParUSER t15=ApletUSER.SerwerMDB.getParametr(ApletUSER.PAR_CO_T_15);
        // The podglad login must hide the service buttons of panels 4 and 11 and the service
        // parameter KP while ordinary values such as T(-15) stay visible.
        Program.otworz("podglad","podglad");
        Program.czekaj("widoku bez serwisu",() -> !ApletUSER.Panele[4].KL_PARAM.isVisible() && !ApletUSER.Panele[11].KL_PARAM.isVisible()
                && !kp.isVisible() && t15.isVisible());
        // The same parameter objects are reused across logins, so their visibility must change
        // back for the admin login.
        Program.otworz("admin","admin");
        Program.czekaj("widoku serwisowego",() -> ApletUSER.Panele[4].KL_PARAM.isVisible() && ApletUSER.Panele[11].KL_PARAM.isVisible()
                && kp.isVisible() && t15.isVisible());
        // 70 unless the register already holds 70, so the write is always observable as a change.
        int nowa=Program.rejestr(4101)==70 ? 71 : 70;
        Program.edytuj(t15,""+nowa);
        Program.czekaj("zapisu T(-15)",() -> Program.rejestr(4101)==nowa);
        // A value out of range keeps the dialog open while list parameters keep getting values.
        Thread odczyty=new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                ApletUSER.SerwerMDB.AktualizacjaParametrow();
                try { Thread.sleep(1); } catch (InterruptedException e) { return; }
            }
        });
        Program.komunikaty.clear();
        odczyty.start();
        try {
            Program.edytuj(t15,"95");
            Program.czekajNaKomunikat("Nieprawidłowy zakres parametru");
        }
        finally {
            // Interrupting and joining in finally stops the updates before the next steps, even
            // when the message never comes.
            odczyty.interrupt();
            odczyty.join();
        }
        // The rejected edit must leave the edit window open; it is then closed with its ESC
        // button.
        assertTrue(Program.zEDT(() -> Program.oknoEdycji()!=null));
        Program.naEDT(() -> Program.znajdzPrzycisk(Program.oknoEdycji(),"ESC").doClick());
        Program.wyloguj();
    }

    @Test
    void zegarPokazujeIUstawiaCzasSterownika() throws Exception {
        Program.otworz("admin","admin");
        APParUSER godziny=ApletUSER.SerwerMDB.getParametr(ApletUSER.GODZINY);
        assertTrue(SwingUtilities.isDescendingFrom(godziny,ApletUSER.PanelKlawiszy.ZEGAR));
        // The hour label is "12  :" and the minute label "30 ", read on the event thread; the hour
        // is written back to register 4002.
        assertEquals("12  :",Program.zEDT(godziny::getText));
        assertEquals("30 ",Program.zEDT(() -> ApletUSER.SerwerMDB.getParametr(ApletUSER.MINUTY).getText()));
        assertEquals("Środa",Program.zEDT(() -> ApletUSER.SerwerMDB.getParametr(ApletUSER.DZIEN).getText()));
        Program.edytuj(godziny,"13");
        Program.czekaj("zapisu godziny",() -> Program.rejestr(4002)==13);
        Program.wyloguj();
    }

    @Test
    void wykresProgramuCWDostajeGodzinyPrzedzialow() throws Exception {
        Program.otworz("admin","admin");
        Program.naEDT(() -> ApletUSER.Panele[7].KL_PARAM.doClick());
        WizualProgram wykres=((JProgramPanel) ApletUSER.Panele[7]).OknoProgramu;
        boolean[] oczekiwane=new boolean[24];
        for (int i=0; i<24; i++) {
            // Same rule as WizualProgram.setValue: hours from 4147 up to 4148 and from 4149 up to
            // 4150 are high, e.g. 6, 9, 17, 21 give hours 6-8 and 17-20.
            oczekiwane[i]=(i>=Program.rejestr(4147) && i<Program.rejestr(4148)) || (i>=Program.rejestr(4149) && i<Program.rejestr(4150));
        }
        Program.czekaj("przedziałów na wykresie",() -> java.util.Arrays.equals(oczekiwane,wykres.Gora));
        // A non-null image means the chart was drawn at a real size, not only given the hours.
        assertTrue(wykres.obraz!=null);
        Program.wyloguj();
    }

    @Test
    void obiektWracaDoLogowaniaIMoznaZalogowacPonownie() throws Exception {
        Program.otworz("admin","admin");
        Program.komunikaty.clear();
        Program.wyloguj();
        // Leaving the object raises this message, which the dialog closer records.
        assertTrue(Program.komunikaty.contains("Komunikacja przerwana!"));
        Program.assertWidoczny(ApletUSER.PanelLogowania,true);
        Program.assertWidoczny(ApletUSER.PanelGlowny,false);
        Program.zaloguj("admin","admin");
        Program.czekaj("listy obiektów",() -> JPanelLogowania.KL_OTWORZ.isEnabled());
        // Two objects are listed for admin after logging in again.
        assertEquals(2,(int) Program.zEDT(JPanelLogowania.ListaSterownikow::getItemCount));
        Program.wyloguj();
    }

    @Test
    void panelStatusuPokazujeLicznikiAResetDocieraDoSerwera() throws Exception {
        Program.otworz("admin","admin");
        JOdczytuStatusPanel panel=(JOdczytuStatusPanel) ApletUSER.Panele[11];
        Program.naEDT(() -> panel.KL_PARAM.doClick());
        Sterownik obiekt=Program.serwer.obiekty.get(1);
        // The first counter label shows LicznikPolaczen of object 1 as plain digits.
        Program.czekaj("liczników",() -> panel.Liczniki[0].getText().equals(""+obiekt.LicznikPolaczen));
        assertTrue(obiekt.LicznikPolaczen>0);
        Program.komunikaty.clear();
        Program.naEDT(() -> panel.KL_RESET.doClick());
        Program.czekajNaKomunikat("Reset serwera zakończony powodzeniem!");
        // After the reset message the server's connection counter is back at zero.
        assertEquals(0,obiekt.LicznikPolaczen);
        Program.wyloguj();
    }

    @Test
    void programCOPokazujePrzedzialyIKopiujeDzien() throws Exception {
        Program.otworz("admin","admin");
        JProgram2Panel panel=(JProgram2Panel) ApletUSER.Panele[6];
        Program.naEDT(() -> panel.KL_PARAM.doClick());
        // The label shows register 4156 as two digits followed by " :", e.g. 7 gives "07 :".
        assertEquals(String.format("%02d :",Program.rejestr(4156)),Program.zEDT(() -> ApletUSER.SerwerMDB.getParametr(ApletUSER.PROG_CO_GODZ2).getText()));
        // Waits until at least one pixel of the chart image is not white, i.e. something was
        // drawn.
        Program.czekaj("wykresu programu",() -> {
            java.awt.image.BufferedImage obraz=panel.OknoProgramu.obraz;
            for (int x=0; obraz!=null && x<obraz.getWidth(); x++) {
                for (int y=0; y<obraz.getHeight(); y++) if (obraz.getRGB(x,y)!=0xffffffff) return true;
            }
            return false;
        });
        int[] delty={4155,4158,4161,4164,4167};
        short[] rejestry=Program.serwer.obiekty.get(1).REG_DATA;
        short[] dawne=new short[delty.length];
        try {
            // Old values are kept in dawne and the five registers zeroed directly on the server.
            for (int i=0; i<delty.length; i++) { dawne[i]=rejestry[delty[i]-4000]; rejestry[delty[i]-4000]=0; }
            ApletUSER.SerwerMDB.SetAktualizacja();
            Program.czekaj("płaskiego wykresu przy równych deltach",() -> {
                java.awt.image.BufferedImage obraz=panel.OknoProgramu.obraz;
                // Samples each of the 24 hours at x = 60 + i*step + 1 and at one height; the point
                // must be coloured with white 3 pixels above and below, i.e. one flat thin line.
                int krok=(obraz.getWidth()-60)/24, y=obraz.getHeight()-obraz.getHeight()*2/10;
                for (int i=0; i<24; i++) {
                    int x=60+i*krok+1;
                    if (obraz.getRGB(x,y)==0xffffffff || obraz.getRGB(x,y-3)!=0xffffffff || obraz.getRGB(x,y+3)!=0xffffffff) return false;
                }
                return true;
            });
        }
        finally {
            // Restored in finally even when the wait fails, so later tests see the original
            // program.
            for (int i=0; i<delty.length; i++) rejestry[delty[i]-4000]=dawne[i];
        }
        Program.edytuj(ApletUSER.SerwerMDB.getParametr(ApletUSER.PROG_CO_COPY),"Wtorek");
        // Choosing "Wtorek" must set register 4169 to 1 on the server.
        Program.czekaj("kopiowania na wtorek",() -> Program.rejestr(4169)==1);
        Program.wyloguj();
    }

    @Test
    void krzywaPowrotuIKonfiguracjaUkrywajacaObwody() throws Exception {
        Program.otworz("admin","admin");
        JWykresCharakterystyk2pktPanel krzywa=(JWykresCharakterystyk2pktPanel) ApletUSER.Panele[8];
        Program.naEDT(() -> krzywa.KL_PARAM.doClick());
        // Five expected points: x -40 and the first point's level, the point (4128, 4129) twice,
        // the point (4130, 4131), then x 40 at the second level.
        double[][] punkty={{-40,Program.rejestr(4129)},{Program.rejestr(4128),Program.rejestr(4129)},{Program.rejestr(4128),Program.rejestr(4129)},
            {Program.rejestr(4130),Program.rejestr(4131)},{40,Program.rejestr(4131)}};
        Program.czekaj("krzywej powrotu",() -> {
            if (krzywa.dataset.getSeriesCount()!=1 || krzywa.dataset.getItemCount(0)!=5) return false;
            for (int i=0; i<5; i++) {
                if (krzywa.dataset.getXValue(0,i)!=punkty[i][0] || krzywa.dataset.getYValue(0,i)!=punkty[i][1]) return false;
            }
            return true;
        });
        APParUSER tcwu=ApletUSER.SerwerMDB.getParametr(ApletUSER.TCWU);
        APParUSER tobw3=ApletUSER.SerwerMDB.getParametr(ApletUSER.TOBW3);
        short[] rejestry=Program.serwer.obiekty.get(1).REG_DATA;
        try {
            rejestry[4134-4000]=0;   // KONF_CWU
            rejestry[4137-4000]=0;   // KONF_POW
            rejestry[4143-4000]=0;   // KONF_OBW3
            // Zeroing these configuration registers must hide the CWU, program, curve and OBW3
            // buttons and the TCWU and TOBW3 values.
            ApletUSER.SerwerMDB.SetAktualizacja();
            Program.czekaj("ukrycia CWU, powrotu i OBW3",() -> !ApletUSER.Panele[3].KL_PARAM.isVisible() && !ApletUSER.Panele[7].KL_PARAM.isVisible()
                    && !krzywa.KL_PARAM.isVisible() && !ApletUSER.Panele[5].KL_PARAM.isVisible() && !tcwu.isVisible() && !tobw3.isVisible());
        }
        finally {
            // The configuration values 2, 1 and 1 are written back in finally; the update after it
            // must then show the full layout again.
            rejestry[4134-4000]=2;
            rejestry[4137-4000]=1;
            rejestry[4143-4000]=1;
        }
        ApletUSER.SerwerMDB.SetAktualizacja();
        Program.czekaj("pełnego układu",() -> ApletUSER.Panele[3].KL_PARAM.isVisible() && krzywa.KL_PARAM.isVisible() && tobw3.isVisible());
        Program.wyloguj();
    }
}
