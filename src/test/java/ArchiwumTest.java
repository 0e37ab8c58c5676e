/*
 * Checks the archive panels against rows read straight from the server's database: the daily
 * temperature chart and its CSV export, the monthly daily averages, the fault list and the
 * parameter change list. Each test logs in as admin through Program, drives the panel on the Swing
 * event thread, polls until the panel shows the expected title or row count, then compares every
 * shown value with a query run by wiersze on Program.serwer.baza. Archived temperatures are whole
 * tenths of a degree, so chart values are compared after dividing by ten, while the CSV and the
 * tables keep the raw numbers. Each test ends with Program.wyloguj, so the next one starts from
 * the login panel.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jfree.data.time.Day;
import org.jfree.data.time.Minute;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The archive panels (daily charts, averages, fault and change logs) against the stand-in's archive. */
class ArchiwumTest {
    /**
     * JUnit gives each test a fresh directory here, so the CSV file written by the first test
     * never meets one from an earlier run.
     */
    @TempDir
    File katalog;

    @BeforeAll
    static void start() throws Exception {
        // Only the first call starts the server and the program; later test classes reuse them, so
        // the order of classes does not matter.
        Program.uruchom();
    }

    @Test
    void wykresyDobowePokazujaIZapisujaWierszeDnia() throws Exception {
        // Cleared before logging in, so the emptiness check at the end sees only dialogs raised
        // during this test.
        Program.komunikaty.clear();
        Program.otworz("admin","admin");
        JWykresCzasowyPanel panel=ApletUSER.PanelWykresowCzasowych;
        // Both chart panels must have their temperature lists loaded before the names can be
        // compared or a chart requested.
        Program.czekaj("listy temperatur",() -> panel.KL_PARAM.isEnabled() && ApletUSER.PanelWykresowSrednich.KL_PARAM.isEnabled());
        List<String> nazwy=new ArrayList<>();
        // The expected list is the archived registers in lower case, in query order; the panel
        // keeps them as one string with a comma after every name, e.g. "tzew,tcwu," for two names.
        for (Object[] w : wiersze("SELECT LOWER(nazwa) FROM rejestry_mr208_duop WHERE archiwizacja=1")) nazwy.add((String) w[0]);
        assertEquals(String.join(",",nazwy)+",",panel.TemperaturyWykresowCzasowych);

        // po otwarciu panelu: dzisiejsze wiersze obiektu 1, temperatury w dziesiątych °C
        Date dzis=JWykresCzasowyPanel.Dzisiaj();
        // The chart is filled asynchronously after the click, so the next line polls for the title
        // of today's date instead of checking at once.
        Program.naEDT(panel.KL_PARAM::doClick);
        Program.czekaj("wykresu dnia",() -> panel.Wykres.getTitle().getText().equals("Temperatury "+dzien(dzis)));
        // A day is the half-open range from its midnight to the next one, and only rows of object
        // 1 are taken, the object whose registers Program.rejestr reads.
        List<Object[]> dzien=wiersze("SELECT czas,"+String.join(",",nazwy)+" FROM archiwum_mr208_duop WHERE sterownik=1 AND czas>=? AND czas<? ORDER BY czas",
                dzis,JWykresCzasowyPanel.Przesun(dzis,Calendar.DATE,1));
        // With no rows for today every per-series loop below would pass without checking anything.
        assertFalse(dzien.isEmpty());
        TimeSeriesCollection dane=(TimeSeriesCollection) panel.Wykres.getXYPlot().getDataset();
        // One series per name, in the same order as nazwy and named in upper case.
        assertEquals(nazwy.size(),dane.getSeriesCount());
        for (int s=0; s<nazwy.size(); s++) {
            TimeSeries seria=dane.getSeries(s);
            assertEquals(nazwy.get(s).toUpperCase(),seria.getName());
            assertEquals(dzien.size(),seria.getItemCount());
            for (int i=0; i<dzien.size(); i++) {
                assertEquals(new Minute((Date) dzien.get(i)[0]),seria.getTimePeriod(i));
                // Each point is the raw archived value over ten, e.g. 215 becomes 21.5, at minute
                // resolution of its row's time.
                assertEquals(((Number) dzien.get(i)[s+1]).intValue()/10.0,seria.getValue(i).doubleValue(),1e-9);
            }
        }

        // CSV: plik wybrany w OknoPliku, zapytanie kolejkowane jak przyciskiem "CSV"
        File plik=new File(katalog,"dzien.csv");
        panel.OknoPliku.setSelectedFile(plik);
        // Calling ZapytanieDnia directly, with the chooser already pointing at the file, skips the
        // file dialog.
        panel.ZapytanieDnia(207);
        // The file is written asynchronously; linie gives an empty list until it can be read, so
        // the poll waits for the header plus one line per row.
        Program.czekaj("pliku CSV",() -> linie(plik).size()==dzien.size()+1);
        List<String> linie=linie(plik);
        assertEquals("czas;"+String.join(";",nazwy),linie.get(0));
        for (int i=0; i<dzien.size(); i++) {
            // Each CSV line is the time in the CZAS format followed by the raw values, not divided
            // by ten, separated by semicolons.
            StringBuilder linia=new StringBuilder(JWykresCzasowyPanel.Format(JWykresCzasowyPanel.CZAS).format(dzien.get(i)[0]));
            for (int s=1; s<dzien.get(i).length; s++) linia.append(';').append(dzien.get(i)[s]);
            assertEquals(linia.toString(),linie.get(i+1));
        }

        // dzień sprzed archiwum: puste serie, odczyt udany, bez komunikatu
        Date pusty=JWykresCzasowyPanel.Przesun(dzis,Calendar.DATE,-100);
        // Typing the date and pressing "Pokaż" run in one event-thread task, so no other event
        // comes between them.
        Program.naEDT(() -> {
            panel.Dzien.setText(dzien(pusty));
            Program.znajdzPrzycisk(panel,"Pokaż").doClick();
        });
        Program.czekaj("pustego wykresu",() -> panel.Wykres.getTitle().getText().equals("Temperatury "+dzien(pusty)));
        // The title can change before the read is over, so the series are checked only once StatDB
        // is set.
        Program.czekaj("końca odczytu",() -> ApletUSER.StatDB);
        dane=(TimeSeriesCollection) panel.Wykres.getXYPlot().getDataset();
        assertEquals(nazwy.size(),dane.getSeriesCount());
        // A day a hundred days back has no rows: every series is still there but holds no points.
        for (int s=0; s<nazwy.size(); s++) assertEquals(0,dane.getItemCount(s));
        // The list's text is the failure message, so any dialog raised by the empty read is shown
        // in the report.
        assertTrue(Program.komunikaty.isEmpty(),Program.komunikaty.toString());
        Program.wyloguj();
    }

    @Test
    void srednieDoboweRownajaSieSrednimZWierszy() throws Exception {
        Program.otworz("admin","admin");
        JWykresSrednichPanel panel=ApletUSER.PanelWykresowSrednich;
        // The temperature combo box must be filled before "tcwu" can be selected in it.
        Program.czekaj("listy temperatur",() -> panel.KL_PARAM.isEnabled() && panel.Temperatura.getItemCount()>0);
        Program.naEDT(panel.KL_PARAM::doClick);
        String biezacy=JWykresCzasowyPanel.Format(JWykresSrednichPanel.MIESIAC).format(new Date());
        // Waiting for the current month's title first ensures the later title change comes from
        // the second request, not from this one.
        Program.czekaj("średnich bieżącego miesiąca",() -> panel.Wykres.getTitle().getText().endsWith(" "+biezacy));

        // poprzedni miesiąc, archiwum zaczyna się w jego trakcie
        Calendar c=Calendar.getInstance();
        c.setTime(JWykresCzasowyPanel.Dzisiaj());
        c.set(Calendar.DAY_OF_MONTH,1);
        c.add(Calendar.MONTH,-1);
        // First day of the previous month, e.g. 1 February when today is 15 March; the query below
        // ends a month later.
        Date poczatek=c.getTime();
        String miesiac=JWykresCzasowyPanel.Format(JWykresSrednichPanel.MIESIAC).format(poczatek);
        Program.naEDT(() -> {
            panel.Temperatura.setSelectedItem("tcwu");   // its daily averages differ from day to day
            panel.Miesiac.setText(miesiac);
            Program.znajdzPrzycisk(panel,"Pokaż").doClick();
        });
        Program.czekaj("średnich TCWU",() -> panel.Wykres.getTitle().getText().equals("Średnie dobowe TCWU "+miesiac));

        // LinkedHashMap keeps the days in query order, ascending time, which is the order of the
        // series points.
        Map<Day,int[]> sumy=new LinkedHashMap<>();   // dzień -> {suma, liczba}
        for (Object[] w : wiersze("SELECT czas,tcwu FROM archiwum_mr208_duop WHERE sterownik=1 AND czas>=? AND czas<? ORDER BY czas",
                poczatek,JWykresCzasowyPanel.Przesun(poczatek,Calendar.MONTH,1))) {
            // Rows are grouped by JFreeChart Day, the same period type the averages series uses
            // for its points.
            int[] suma=sumy.computeIfAbsent(new Day((Date) w[0]),d -> new int[2]);
            suma[0]+=((Number) w[1]).intValue();
            suma[1]++;
        }
        assertFalse(sumy.isEmpty());
        TimeSeries srednie=((TimeSeriesCollection) panel.Wykres.getXYPlot().getDataset()).getSeries(0);
        // Only days with rows get a point, so a month in which the archive starts mid-way has
        // fewer points than days.
        assertEquals(sumy.size(),srednie.getItemCount());
        int i=0;
        for (Map.Entry<Day,int[]> d : sumy.entrySet()) {
            assertEquals(d.getKey(),srednie.getTimePeriod(i));
            // Average of the raw values, then over ten: rows 500 and 510 on one day give 1010 / 2
            // / 10 = 50.5.
            assertEquals(d.getValue()[0]/(double) d.getValue()[1]/10.0,srednie.getValue(i).doubleValue(),1e-9);
            i++;
        }
        Program.wyloguj();
    }

    @Test
    void odczytAwariiListujeAwarieObiektuWOkresie() throws Exception {
        Program.otworz("admin","admin");
        JAwariaPanel panel=ApletUSER.PanelAwarii;
        Date dzis=JWykresCzasowyPanel.Dzisiaj();
        // Three days back up to today inclusive; the query's upper bound is tomorrow's midnight.
        Date od=JWykresCzasowyPanel.Przesun(dzis,Calendar.DATE,-3);
        odczytaj(panel,od,dzis);
        List<Object[]> awarie=wiersze("SELECT czas,kod FROM awarie_mr208_duop WHERE sterownik=1 AND czas>=? AND czas<? ORDER BY czas",
                od,JWykresCzasowyPanel.Przesun(dzis,Calendar.DATE,1));
        assertFalse(awarie.isEmpty());
        Program.czekaj("listy awarii",() -> panel.Tabela.getRowCount()==awarie.size());
        // Used only to get the expected description for each fault code through getStatus.
        UniwersalStatusLabel teksty=new UniwersalStatusLabel();
        for (int i=0; i<awarie.size(); i++) {
            int kod=(Integer) awarie.get(i)[1];
            // Columns are the formatted time, the code and its description.
            assertEquals(JWykresCzasowyPanel.Format(JWykresCzasowyPanel.CZAS).format(awarie.get(i)[0]),panel.Tabela.getValueAt(i,0));
            assertEquals(kod,panel.Tabela.getValueAt(i,1));
            assertEquals(teksty.getStatus(kod),panel.Tabela.getValueAt(i,2));
        }
        Program.wyloguj();
    }

    @Test
    void zapisanyParametrWidacWOdczycieZmian() throws Exception {
        Program.otworz("admin","admin");
        APParUSER tmin=ApletUSER.SerwerMDB.getParametr(ApletUSER.PAR_CO_TMIN);
        int przed=Program.rejestr(4108);
        // The new value always differs from the current one, 25 or else 26, so the write is a real
        // change that adds a row to the change log.
        int nowa=przed==25 ? 26 : 25;
        Program.edytuj(tmin,""+nowa);
        // Polls the server's register, not the label, so the write has reached the controller
        // before the log is read.
        Program.czekaj("zapisu w sterowniku",() -> Program.rejestr(4108)==nowa);

        JZmianyParametrowPanel panel=ApletUSER.PanelZmianyParametrow;
        Date dzis=JWykresCzasowyPanel.Dzisiaj();
        odczytaj(panel,dzis,dzis);
        List<Object[]> zmiany=wiersze("SELECT czas,uzytkownik,rejestr,wartosc FROM zmiany_mr208_duop WHERE sterownik=1 AND czas>=? AND czas<? ORDER BY czas",
                dzis,JWykresCzasowyPanel.Przesun(dzis,Calendar.DATE,1));
        Program.czekaj("listy zmian",() -> panel.Tabela.getRowCount()==zmiany.size());
        for (int i=0; i<zmiany.size(); i++) {
            assertEquals(JWykresCzasowyPanel.Format(JWykresCzasowyPanel.CZAS).format(zmiany.get(i)[0]),panel.Tabela.getValueAt(i,0));
            assertEquals(zmiany.get(i)[1],panel.Tabela.getValueAt(i,1));
            assertEquals(zmiany.get(i)[2],panel.Tabela.getValueAt(i,2));
            // Column 3 is skipped here because the table of changes has no description column; it
            // is checked on the last row below.
            assertEquals(zmiany.get(i)[3],panel.Tabela.getValueAt(i,4));
        }
        // Rows are ordered by time, so the last one is the change just made by this test.
        int ostatni=zmiany.size()-1;
        assertEquals("admin",panel.Tabela.getValueAt(ostatni,1));
        assertEquals(4108,panel.Tabela.getValueAt(ostatni,2));
        assertEquals("Minimalna temp. CO",panel.Tabela.getValueAt(ostatni,3));
        assertEquals(nowa,panel.Tabela.getValueAt(ostatni,4));

        // Writing the old value back also adds a row to the change log.
        Program.edytuj(tmin,""+przed);   // the stand-in's controller as it was
        Program.czekaj("przywrócenia",() -> Program.rejestr(4108)==przed);
        Program.wyloguj();
    }

    /** Opens the log panel, types the period and presses "Odczyt". */
    private static void odczytaj(JAwariaPanel panel, Date od, Date dokad) throws Exception {
        // KL_PARAM first brings the panel up, then both dates are typed and the read started in
        // one event-thread task.
        Program.naEDT(() -> {
            panel.KL_PARAM.doClick();
            panel.Od.setText(dzien(od));
            panel.Do.setText(dzien(dokad));
            Program.znajdzPrzycisk(panel,"Odczyt").doClick();
        });
    }

    private static String dzien(Date d) {
        return JWykresCzasowyPanel.Format(JWykresCzasowyPanel.DZIEN).format(d);
    }

    /**
     * Each Date fills the next placeholder as a Timestamp, in order; with no dates the statement
     * runs without parameters.
     */
    private static List<Object[]> wiersze(String sql, Date... okres) throws Exception {
        List<Object[]> wynik=new ArrayList<>();
        try (PreparedStatement p=Program.serwer.baza.prepareStatement(sql)) {
            for (int i=0; i<okres.length; i++) p.setTimestamp(i+1,new Timestamp(okres[i].getTime()));
            ResultSet r=p.executeQuery();
            while (r.next()) {
                Object[] w=new Object[r.getMetaData().getColumnCount()];
                for (int k=0; k<w.length; k++) w[k]=r.getObject(k+1);
                wynik.add(w);
            }
        }
        return wynik;
    }

    private static List<String> linie(File plik) {
        try {
            // Any read failure, such as the file not yet created, gives an empty list, so polling
            // keeps going instead of throwing.
            return Files.readAllLines(plik.toPath());
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }
}
