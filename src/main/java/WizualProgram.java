import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

/**
 * Daily program of CWU/CCW: 24 hourly bars, the hours inside interval I or II at the upper level
 * (temax), the others at the lower one (temin). Drawn into an off-screen image that
 * paintComponent copies.
 */
public class WizualProgram extends JComponent {
    public BufferedImage obraz;
    private final String TekstMax;
    private final String TekstMin;
    boolean[] Gora=new boolean[24];   // godzina w przedziale I lub II

    public WizualProgram(String temax, String temin) {
        TekstMax=temax;
        TekstMin=temin;
    }

    /** Start and end hour of interval I, then of interval II. */
    public void setValue(int Start1, int Koniec1, int Start2, int Koniec2) {
        for (int i=0; i<24; i++) {
            Gora[i]=(i>=Start1 && i<Koniec1) || (i>=Start2 && i<Koniec2);
        }
        rysuj();
        repaint();
    }

    private void rysuj() {
        int w=getWidth(), h=getHeight();
        if (w<=0 || h<=0) return;
        obraz=new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
        Graphics2D g=obraz.createGraphics();
        g.setPaint(Color.white);
        g.fillRect(0,0,w,h);
        g.setFont(new Font("Arial",Font.PLAIN,14));
        int offset=50;
        int step=(w-offset)/24;
        int yGora=h*3/10, yDol=h*6/10, yDno=h-20;
        g.setPaint(Color.red);
        g.drawString(TekstMax,2,yGora+5);
        g.setPaint(Color.blue);
        g.drawString(TekstMin,2,yDol+5);
        for (int i=0; i<24; i++) {
            int x=offset+i*step;
            int y=Gora[i] ? yGora : yDol;
            g.setPaint(Gora[i] ? Color.red : Color.blue);
            g.fillRect(x,y,step-2,yDno-y);
            g.setPaint(Color.black);
            g.drawString(""+i,x,h-4);
        }
        g.dispose();
    }

    @Override
    public void paintComponent(Graphics g) {
        if (obraz==null || obraz.getWidth()!=getWidth() || obraz.getHeight()!=getHeight()) rysuj();
        if (obraz!=null) g.drawImage(obraz,0,0,null);
    }
}
