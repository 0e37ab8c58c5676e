/*
 * Checks that WizualPanel.LadujKomponenty moves parameter components into the panel from a file of
 * lines holding a parameter id and then x and y. It also checks that each component is placed at
 * that point with its preferred size. The two parameters are borrowed from their current parent
 * and put back at their old z-order positions in finally, so other tests still see the basic
 * layout. The image path names a file that is never created.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Container;
import java.awt.Point;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The plant picture places the program's own parameters from its component file. */
class WizualPanelTest {
    @BeforeAll
    static void start() throws Exception {
        Program.uruchom();
    }

    @Test
    void ladujKomponentyUmieszczaParametryWPunktachZPliku(@TempDir Path katalog) throws Exception {
        Path plik=katalog.resolve("grafika.dat");
        // The ids come from ApletUSER, so the lines are, for example, "<TZEW id> 40 60".
        Files.write(plik,List.of(ApletUSER.TZEW+" 40 60",ApletUSER.TCO+" 300 200"));
        APParUSER[] parametry={ApletUSER.SerwerMDB.getParametr(ApletUSER.TZEW),ApletUSER.SerwerMDB.getParametr(ApletUSER.TCO)};
        Point[] punkty={new Point(40,60),new Point(300,200)};
        // Borrowed from the basic-mode panel (TZEW before TCO in one column); put back in that order.
        Container[] rodzice=new Container[2];
        int[] indeksy=new int[2];
        for (int i=0; i<2; i++) {
            APParUSER p=parametry[i];
            rodzice[i]=Program.zEDT(p::getParent);
            // The z-order index is what add(component,index) takes to restore the same position.
            indeksy[i]=Program.zEDT(() -> p.getParent().getComponentZOrder(p));
        }
        try {
            WizualPanel panel=Program.zEDT(() -> new WizualPanel(plik.toString(),katalog.resolve("brak.jpg").toString()));
            Program.naEDT(panel::LadujKomponenty);
            for (int i=0; i<2; i++) {
                APParUSER p=parametry[i];
                // A Swing component has only one parent, so being in the panel means it was taken
                // out of the basic-mode panel.
                assertSame(panel,Program.zEDT(p::getParent));
                assertEquals(punkty[i],Program.zEDT(p::getLocation));
                assertEquals(Program.zEDT(p::getPreferredSize),Program.zEDT(p::getSize));
            }
        }
        finally {
            Program.naEDT(() -> {
                for (int i=0; i<2; i++) {
                    // Order matters here: TCO's recorded index counts TZEW as already present, so
                    // TZEW must be added back first.
                    rodzice[i].add(parametry[i],indeksy[i]);
                    rodzice[i].revalidate();
                    rodzice[i].repaint();
                }
            });
        }
    }
}
