import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * The plant picture with parameter labels placed over it. Both files are named relative to
 * ApletUSER.KatalogRoboczy. The component file holds one line per label: the parameter number (as
 * stored by init_parametryMDB) and its x and y, e.g. "123 40 60". A placed label leaves the panel
 * it was in, since a component has one parent.
 */
public class WizualPanel extends JPanel {

    private String PlikKomponentow;
    private BufferedImage Obraz;   // null - brak pliku obrazu, puste tło

    public WizualPanel(String plikKomponentow, String plikObrazu) {
        PlikKomponentow=ApletUSER.KatalogRoboczy+plikKomponentow;
        setLayout(null);
        setBackground(ApletUSER.KOLOR_TLA);
        try {
            // ImageIO.read throws for a missing file and returns null for one it cannot decode;
            // either way the panel stays blank.
            Obraz=ImageIO.read(new File(ApletUSER.KatalogRoboczy+plikObrazu));
        }
        catch(Exception ex) {ApletUSER.log("Brak obrazu "+ApletUSER.KatalogRoboczy+plikObrazu);}
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        if(Obraz!=null) g.drawImage(Obraz,0,0,this);
    }

    /**
     * Places every component listed in the file. A missing file leaves the picture bare; a line
     * that cannot be read stops the loading there, keeping the components placed before it.
     */
    public void LadujKomponenty() {
        try (Scanner Plik=new Scanner(new File(PlikKomponentow))) {
            while(Plik.hasNextInt()) Umiesc(Plik.nextInt(),Plik.nextInt(),Plik.nextInt());
        }
        catch(Exception ex) {ApletUSER.log("ERROR LadujKomponenty "+PlikKomponentow+" "+ex);}
    }

    public void OknoDodawaniaKomponentow() {
        OknoKomponentu("Dodawanie komponentu",true);
    }

    public void DialogEditPar() {
        OknoKomponentu("Przesunięcie komponentu",false);
    }

    private void Umiesc(int Numer, int X, int Y) {
        APParUSER Parametr=ApletUSER.SerwerMDB.getParametr(Numer);
        Dimension Rozmiar=Parametr.getPreferredSize();
        add(Parametr);
        Parametr.setBounds(X,Y,Rozmiar.width,Rozmiar.height);
        repaint();
    }

    /**
     * Nowy appends a line for the component; otherwise the lines of that parameter number are
     * rewritten with the new position.
     */
    private void ZapiszKomponent(int Numer, int X, int Y, boolean Nowy) throws IOException {
        Path Plik=Paths.get(PlikKomponentow);
        List<String> Linie=new ArrayList<String>();
        if(Files.exists(Plik)) Linie.addAll(Files.readAllLines(Plik));
        String Linia=Numer+" "+X+" "+Y;
        if(Nowy) Linie.add(Linia);
        else {
            for(int i=0;i<Linie.size();i++) {
                if(Linie.get(i).trim().split("\\s+")[0].equals(String.valueOf(Numer))) Linie.set(i,Linia);
            }
        }
        Files.write(Plik,Linie);
    }

    /**
     * A small window with the number, x and y fields and an OK button that places the component
     * at once and saves it to the component file.
     */
    private void OknoKomponentu(final String Tytul, final boolean Nowy) {
        JFrame Okno=new JFrame(Tytul);
        Okno.setBackground(ApletUSER.KOLOR_TLA);
        Okno.setResizable(false);
        JPanel Tlo=new JPanel();
        Tlo.setBackground(ApletUSER.KOLOR_TLA);
        Tlo.setLayout(new GridLayout(4,1,2,2));
        final JTextField[] Pola=new JTextField[3];
        String[] Opisy={"Numer parametru","X","Y"};
        for(int i=0;i<3;i++) {
            Pola[i]=new JTextField(14);
            Pola[i].setFont(ApletUSER.FONT_PAR);
            Pola[i].setBorder(new TitledBorder(null, Opisy[i], TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, ApletUSER.FONT_OPIS, ApletUSER.K_OPIS));
            Tlo.add(Pola[i]);
        }
        JButton KL_OK=new JButton("OK");
        KL_OK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    int Numer=Integer.parseInt(Pola[0].getText().trim());
                    int X=Integer.parseInt(Pola[1].getText().trim());
                    int Y=Integer.parseInt(Pola[2].getText().trim());
                    Umiesc(Numer,X,Y);
                    ZapiszKomponent(Numer,X,Y,Nowy);
                }
                catch(Exception ex) {ApletUSER.log("ERROR "+Tytul+" "+ex);}
            }
        });
        Tlo.add(KL_OK);
        Okno.getContentPane().add(Tlo);
        Okno.pack();
        Okno.setLocationByPlatform(true);
        Okno.setVisible(true);
    }
}
