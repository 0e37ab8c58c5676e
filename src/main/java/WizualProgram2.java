/*
 * Draws a 24-hour temperature bar chart into an off-screen image, which the component copies to
 * the screen. A caller stores each interval's start hour and temperature with setValue, which
 * scales the temperature by ten and widens a running minimum and maximum. refresh maps every hour
 * to an interval and scales its temperature to a bar height. It paints red bars upward from the
 * zero level for values at or above zero, and blue bars downward for values below it. The image is
 * created on the first paintComponent call, so refresh needs one paint first. refresh also resets
 * the extremes, so every interval should be set again before the next refresh.
 */
import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

/**
 * Panel rysuje wykres temperatur w przedziałach godzinowych
 */
public class WizualProgram2 extends JComponent {

    Graphics2D graphics2D;
    /**
     * Created once, at the component's size during the first paint, and not resized afterwards.
     */
    public BufferedImage obraz;

    int FONT_SIZE_H = 16; //rozmiar czcionki
    int FONT_SIZE_L = 14; //rozmiar czcionki

    private Przedzial[] przedzial;
    /**
     * Running extremes of stored values (temperature times ten); refresh scales with them and then
     * resets them.
     */
    private int maksymalnaTemperatura;
    private int minimalnaTemperatura;
    private int IloscPrzedzialow;

    public Color K_BL2 = new Color(102, 204, 255);
    public Color K_BL1 = new Color(0, 0, 255);
    public Color K_RD2 = new Color(255, 204, 0);
    public Color K_RD1 = new Color(255, 0, 0);
    public Color K_ZNACZNIK = Color.green;    

    class Przedzial { //godzina początku przedziału i jego temperatura

        int godzina;
        int temperatura;
    }

    /**
     * @param maxTemp maximum range
     * @param minTemp minimum range
     * @param temp temperature
     * @return kolor
     */
    Color ObliczKolorGradient1(int maxTemp, int minTemp, int temp) {//510
        int p = 510;
        // maxTemp must differ from minTemp, or the integer division throws ArithmeticException.
        // Example: min 0, max 100, temp 25 gives 510*25/100 = 127 and Color(0, 127, 255).
        int pomocnicza = p * (temp - minTemp) / (maxTemp - minTemp);
        Color kolor;
        if (pomocnicza < 0) {
            pomocnicza = 0;
        }
        if (pomocnicza > 255) {
            pomocnicza = 255;
        }
        if (pomocnicza <= 255) {
            kolor = new Color(0, pomocnicza, 255);
        } else {
            kolor = new Color(255, 255 - (pomocnicza - 255), 0);
        }
        return kolor;
    }

    /**
     * @param maxTemp maximum range
     * @param minTemp minimum range
     * @param temp temperature
     * @return kolor
     */
    Color ObliczKolorGradient2(int maxTemp, int minTemp, int temp) {//102
        int przedzial = 102;
        // Same min/max precondition as above. Example with min 0 and max 100: temp 50 gives 51 and
        // Color(105, 255, 255), while temp 100 gives 102 and Color(255, 204, 0).
        int pomocnicza = przedzial * (temp - minTemp) / (maxTemp - minTemp);
        Color kolor;
        if (pomocnicza < 0) {
            pomocnicza = 0;
        }
        if (pomocnicza > 255) {
            pomocnicza = 255;
        }
        if (pomocnicza <= 51) {
            kolor = new Color(105, pomocnicza + 204, 255);
        } else {
            kolor = new Color(255, 255 - (pomocnicza - 51), 0);
        }
        return kolor;
    }

    /**
     * Leaves przedzial null, so setValue and refresh can only end in their catch blocks and log.
     */
    public WizualProgram2() {
    }

    public WizualProgram2(int iloscP) {
        IloscPrzedzialow = iloscP;
        przedzial = new Przedzial[iloscP];
        for (int i = 0; i < iloscP; i++) {
            przedzial[i] = new Przedzial();
        }
        // The maximum starts at 0, so it never drops below 0; with only negative values, the top
        // of the scale is 0.
        maksymalnaTemperatura = 0;
        minimalnaTemperatura = Integer.MAX_VALUE;
        repaint();
    }

    @Override
    public void paintComponent(Graphics g) {
        // Runs once, building the image and its antialiased Graphics2D, which every later refresh
        // reuses.
        if (obraz == null) {
            try {
                obraz = new BufferedImage(getSize().width, getSize().height, BufferedImage.TYPE_INT_RGB);
                graphics2D = (Graphics2D) obraz.getGraphics();
                graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                graphics2D.setFont(new Font("Arial", Font.BOLD, FONT_SIZE_L));
            } catch (Exception ex) {
                log("ERROR init");
            }
            graphics2D.setPaint(Color.white);
            graphics2D.fillRect(0, 0, getSize().width, getSize().height);
            graphics2D.setPaint(Color.black);

        } //first
        try {
            // Only copies the image; the drawing itself happens in refresh, which ends with
            // repaint().
            g.drawImage(obraz, 0, 0, null);
        } catch (Exception ex) {
            log("ERROR paintComponent");
        }
    }

    //0 to 23h + set value
    public void setValue(int indeks, int godz, int temp) {
        try {
            // For example, 21 is stored as 210, and refresh divides by ten again for its axis
            // labels.
            temp = temp * 10;
            przedzial[indeks].temperatura = temp;
            przedzial[indeks].godzina = godz;
            // Extremes only widen between refreshes, so a replaced value still counts until
            // refresh resets them.
            if (temp < minimalnaTemperatura) {
                minimalnaTemperatura = temp;
            }
            if (temp > maksymalnaTemperatura) {
                maksymalnaTemperatura = temp;
            }
        } catch (Exception ex) {
            log("setValue" + ex);
        }
    }

    public void refresh() {
        try {
            int w = getSize().width;
            int h = getSize().height;
            int gx1 = 0, gy1 = 0, gx2 = w, gy2 = h; //range of gradient

            graphics2D.setPaint(Color.white);
            graphics2D.fillRect(0, 0, w, h);
            GradientPaint gradient = new GradientPaint(gx1, gy1, K_BL2, gx2, gy2, Color.white, true);
            // This 0.6 alpha composite stays on graphics2D for all later text and shapes,
            // including later refreshes.
            graphics2D.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.6f));
            graphics2D.setPaint(Color.white);
            graphics2D.fillRect(0, 0, w, h);
            int offset = 60; //start left
            // Width per hour after a 60-pixel left margin; for example, w 300 gives (300-60)/24 =
            // 10 pixels, of which bars use 8.
            int step = (w - offset) / 24; //step
            int x = step + step / 2; //center
            int[] wysokoscTab = new int[24]; //height
            // Heights are measured from the bottom, span 20% to 80% of h, and are drawn at y = h
            // minus height.
            int wysokoscMax = h * 8 / 10; //max y
            int wysokoscMin = h * 2 / 10; //min y
            // Height of temperature 0 on that scale; e.g. min -50, max 250 with h 200 gives
            // 120*50/300+40 = 60. Equal extremes (all intervals alike) widen the scale by one so
            // that every bar sits at the minimum.
            if (maksymalnaTemperatura == minimalnaTemperatura) {
                maksymalnaTemperatura++;
            }
            int wysokoscV0 = (wysokoscMax - wysokoscMin) * (0 - minimalnaTemperatura) / (maksymalnaTemperatura - minimalnaTemperatura) + wysokoscMin; //height 0
            Color[] kolorGrad1Tab = new Color[24];
            Color[] kolorGrad2Tab = new Color[24];
            try {
                graphics2D.setFont(new Font("Arial", Font.PLAIN, FONT_SIZE_H));
            } catch (Exception e) {
            }
            graphics2D.setPaint(Color.red);
            // Labels use integer division, which truncates toward zero, so -55 shows as -5.
            graphics2D.drawString(String.valueOf(maksymalnaTemperatura / 10), 2, h - wysokoscMax);
            graphics2D.setPaint(Color.blue);
            graphics2D.drawString(String.valueOf(minimalnaTemperatura / 10), 2, h - wysokoscMin);
            if (minimalnaTemperatura < 0) {
                graphics2D.setPaint(Color.gray);
                graphics2D.drawString(String.valueOf(0), 2, h - wysokoscV0);
            }
            if (minimalnaTemperatura > 0) {
                // With an all-positive scale, -9999 makes every bar red and runs its rectangle
                // past the bottom edge, where it is clipped.
                wysokoscV0 = -9999;
            }

            int wysokosc = (wysokoscMax - wysokoscMin) * (przedzial[IloscPrzedzialow - 1].temperatura - minimalnaTemperatura) / (maksymalnaTemperatura - minimalnaTemperatura) + wysokoscMin; //height of last interval
            gradient = new GradientPaint(gx1, gy1, K_BL1, step - 2, wysokosc, K_BL2, true);
            int j = 0;
            int j1 = 0;
            int godz1 = 0;
            int godz2 = 0;
            // j only moves forward, by at most one per hour, when hour i leaves the span from
            // interval j's start to interval j+1's start. Intervals must therefore be given in
            // ascending start order. Once j+1 reaches IloscPrzedzialow-1, the span end is 24.
            for (int i = 0; i < 24; i++) {
                //interval
                godz1 = przedzial[j].godzina;
                j1 = j + 1;
                if (j1 >= IloscPrzedzialow - 1) {
                    godz2 = 24;
                } else {
                    godz2 = przedzial[j1].godzina;
                }
                if (i >= godz1 && i < godz2) {
                    // On the example scale (h 200, min -50, max 250), a stored 100 gives
                    // 120*150/300+40 = 100.
                    wysokosc = (wysokoscMax - wysokoscMin) * (przedzial[j].temperatura - minimalnaTemperatura) / (maksymalnaTemperatura - minimalnaTemperatura) + wysokoscMin; //height of interval
                } else {
                    if (j < IloscPrzedzialow - 1) {
                        j++;
                    }
                    wysokosc = (wysokoscMax - wysokoscMin) * (przedzial[j].temperatura - minimalnaTemperatura) / (maksymalnaTemperatura - minimalnaTemperatura) + wysokoscMin; //height of interval
                }

                if (wysokosc >= wysokoscV0) {
                    kolorGrad1Tab[i] = K_RD1;
                    kolorGrad2Tab[i] = K_RD2;
                } else {
                    kolorGrad1Tab[i] = K_BL1;
                    kolorGrad2Tab[i] = K_BL2;
                }

                wysokoscTab[i] = wysokosc;
            }

            for (int i = 0; i < 24; i++) {
                //interval
                gradient = new GradientPaint(gx1, gy1, kolorGrad1Tab[i], step - 2, wysokoscTab[i], kolorGrad2Tab[i], true);
                graphics2D.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.6f));
                graphics2D.setPaint(gradient);
                x = offset + i * step; //left edge of bar
                try {
                    graphics2D.setFont(new Font("Arial", Font.PLAIN, FONT_SIZE_L));
                } catch (Exception e) {
                }
                graphics2D.drawString("" + i, x, 15);
                if (wysokoscTab[i] > wysokoscV0) {
                    // Above zero, the bar hangs from its top down to the zero level; in the
                    // example, height 100 fills y 100 to 140.
                    graphics2D.fillRect(x, h - wysokoscTab[i], step - 2, wysokoscTab[i] - wysokoscV0);
                }
                if (wysokoscTab[i] == wysokoscV0) {
                    // Exactly at zero, a 2-pixel strip keeps the bar visible.
                    graphics2D.fillRect(x, h - wysokoscTab[i] - 1, step - 2, 2);
                }
                if (wysokoscTab[i] < wysokoscV0) {
                    // Below zero, the bar reaches down from the zero level; a stored -50 (height
                    // 40) fills y 140 to 160.
                    graphics2D.fillRect(x, h - wysokoscV0, step - 2, wysokoscV0 - wysokoscTab[i]);
                }
                graphics2D.drawLine(offset - 10, h - wysokoscTab[i], w, h - wysokoscTab[i]); //poziome kreski
            }
            graphics2D.setPaint(Color.LIGHT_GRAY);
            graphics2D.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, null, 0));
            if (minimalnaTemperatura < 0) {
                // Drawn only when the scale includes negatives; otherwise the zero level is the
                // bottom of the scale or off the image.
                graphics2D.drawLine(offset - 10, h - wysokoscV0, w, h - wysokoscV0);                             //linia zera
            }
            graphics2D.setStroke(new BasicStroke(0));
            log("0=" + wysokoscV0 + " min=" + wysokoscMin + " max=" + wysokoscMax);
            // After this reset the next refresh scales only on values set since, and repaint
            // copies the finished image to the screen.
            maksymalnaTemperatura = 0;
            minimalnaTemperatura = Integer.MAX_VALUE;
            repaint();

        } catch (Exception e) {
            log("ERROR refresh " + e);
        }
    }

    public void log(String msg) {
        System.out.println("WizualProgram -" + msg);
    }

}
