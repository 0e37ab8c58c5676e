/*
 * Every panel is built hidden, stored at Panele[Numer] and added to PanelGlowny. Pressing its
 * KL_PARAM hides every registered panel and then shows this one, so exactly one is visible
 * afterwards. ApletUSER.Panele and PanelGlowny must therefore exist before any panel is built.
 * Each Numer must be unique and within the bounds of Panele.
 */
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Base of every panel of the main view. The panel registers itself as ApletUSER.Panele[Numer],
 * sits hidden in ApletUSER.PanelGlowny and is shown by its button KL_PARAM in the left column.
 * With Kolumny the three columns stack their parameter labels from the top.
 */
public class JParamPanel extends JPanel {
    public int Numer;
    public boolean Serwis;
    public JButton KL_PARAM;
    public JPanel Kolumna1=new JPanel();
    public JPanel Kolumna2=new JPanel();
    public JPanel Kolumna3=new JPanel();
    public boolean WykresType=false;

    public JParamPanel(int NumerPanela, boolean PanelSerwisowy, boolean Kolumny, String NazwaPanela) {
        Numer=NumerPanela;
        Serwis=PanelSerwisowy;
        setBackground(ApletUSER.KOLOR_TLA);
        SetNazwa(NazwaPanela);
        // Giving the same size as maximum, minimum and preferred fixes the panel's size in any
        // layout.
        setMaximumSize(new Dimension(ApletUSER.ROZ_PGRAF_W,ApletUSER.ROZ_PGRAF_H));
        setMinimumSize(new Dimension(ApletUSER.ROZ_PGRAF_W,ApletUSER.ROZ_PGRAF_H));
        setPreferredSize(new Dimension(ApletUSER.ROZ_PGRAF_W,ApletUSER.ROZ_PGRAF_H));
        if (Kolumny) {
            // The three columns take equal widths in a 1×3 grid, 5 pixels apart.
            setLayout(new GridLayout(1,3,5,5));
            for (JPanel Kolumna : new JPanel[] {Kolumna1,Kolumna2,Kolumna3}) {
                Kolumna.setLayout(new BoxLayout(Kolumna,BoxLayout.Y_AXIS));
                Kolumna.setBackground(ApletUSER.KOLOR_TLA);
                add(Kolumna);
            }
        }

        KL_PARAM=new JButton(NazwaPanela);
        // The empty-titled border gives the button the same frame and font as the panels.
        KL_PARAM.setBorder(new TitledBorder(null, "", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, ApletUSER.FONT_OPIS, ApletUSER.K_OPIS));
        KL_PARAM.setMaximumSize(new Dimension(ApletUSER.ROZ_KLAW_W,ApletUSER.ROZ_KLAW_H));
        KL_PARAM.setMinimumSize(new Dimension(ApletUSER.ROZ_KLAW_W,ApletUSER.ROZ_KLAW_H));
        KL_PARAM.setPreferredSize(new Dimension(ApletUSER.ROZ_KLAW_W,ApletUSER.ROZ_KLAW_H));
        KL_PARAM.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Slots of Panele that no panel has claimed are null and are skipped.
                for (JParamPanel Panel : ApletUSER.Panele) {
                    if (Panel!=null) Panel.setVisible(false);
                }
                setVisible(true);
            }
        });

        // The panel stays hidden until its button is pressed.
        setVisible(false);
        ApletUSER.Panele[Numer]=this;
        ApletUSER.PanelGlowny.add(this);
    }

    public void SetNazwa(String Nazwa) {
        setBorder(new TitledBorder(null, Nazwa, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, ApletUSER.FONT_OPIS, ApletUSER.K_OPIS));
    }

    /** A description label beside a value, in the style of the parameters' titles. */
    static JLabel Opis(String Tekst) {
        JLabel Label=new JLabel(Tekst);
        Label.setFont(ApletUSER.FONT_PAR);
        Label.setForeground(ApletUSER.K_OPIS);
        return Label;
    }

    public void SetWykresType(boolean Wykres) {
        WykresType=Wykres;
    }
}
