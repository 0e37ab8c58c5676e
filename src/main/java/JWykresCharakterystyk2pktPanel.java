/*
 * Shows a two-point characteristic as a line chart above a grid of parameter fields. The
 * constructor builds the chart on an empty series and creates the empty parameter grid. AddPunkt1
 * and AddPunkt2 put each point's X and Y parameter components from ApletUSER.SerwerMDB into that
 * grid and keep their numbers in X1/Y1 and X2/Y2. Aktualizacja reads those four parameters'
 * current values and replaces the plotted series, so both AddPunkt calls must come first; until
 * then the handles are 0.
 */
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class JWykresCharakterystyk2pktPanel extends JParamPanel {

    JPanel          PanelParametry;
    JFreeChart      Wykres;    
    XYPlot          plot;//plash wykresu
    ValueAxis       axisY;
    ValueAxis       axisX;
    XYSeries        Punkty;
    XYDataset       DaneDoWykresu;
    XYSeriesCollection dataset = new XYSeriesCollection();        
    ChartPanel      PanelWykresu;

    JPanel PunktP1;
    JPanel PunktP2;
    
    String  NazwaWykresu;
    /**
     * Parameter numbers for SerwerMDB.getParametr, not values; X1/Y1 are set by AddPunkt1, X2/Y2
     * by AddPunkt2.
     */
    int X1,X2,Y1,Y2; //uchwyty do parametrow

    /**
     * NazwaWyk gives the chart title and the first series key, Xlabel and Ylabel the axis labels;
     * Kolumny only goes to the superclass.
     */
    public JWykresCharakterystyk2pktPanel(int NumerPanela, boolean PanelSerwisowy, boolean  Kolumny, String NazwaPanela,String NazwaWyk,String Xlabel, String Ylabel) {
        super(NumerPanela,PanelSerwisowy,Kolumny,NazwaPanela);
        
         SetWykresType(true);// nalezy ustawic zeby wykryl ze ma wykres zeby aktualizowac wykres a nie labelki
        //ustawiamy kolor tla
        this.setBackground(ApletUSER.KOLOR_TLA);

        KL_PARAM.setToolTipText(NazwaPanela);//tool tipText
        
        NazwaWykresu=NazwaWyk;
        
        //w pierwszym wierszu wykres liniowy, w drugim panel z parametrami
        this.setLayout(new GridLayout(2, 1, 5, 5));

            Punkty = new XYSeries( NazwaWykresu );

                    // The chart is built over this collection, and Aktualizacja swaps series
                    // inside it rather than replacing it, so the chart keeps following the same
                    // object.
                    dataset = new XYSeriesCollection();
                    dataset.addSeries( Punkty );

                    // After the orientation: legend off, tooltips on, URL generation off.
                    Wykres = ChartFactory.createXYLineChart(   NazwaWyk,
                                                                Xlabel,
                                                                Ylabel,
                                                            dataset,
                                                            PlotOrientation.VERTICAL,
                                                                    false,
                                                                    true,
                                                                    false);

        Wykres.setBackgroundPaint( ApletUSER.KOLOR_TLA );
                    PanelWykresu = new ChartPanel( Wykres );//zakładamy na wykres panel
                    PanelWykresu.setPopupMenu( null );//w ten sposób wyłaciczmy menu kontekstowe
                    
                    //Okreslamy jak maja sie rysowac punkty i linia
                
                    XYItemRenderer rend = Wykres.getXYPlot().getRenderer();
                    // The cast relies on createXYLineChart installing a StandardXYItemRenderer, or
                    // it throws ClassCastException; setPlotShapes(true) draws a marker at each
                    // point as well as the line.
                    StandardXYItemRenderer rr = ((StandardXYItemRenderer) rend);
                    rr.setPlotShapes(true);
                    
                    //Okreslamy ranges
                     plot = Wykres.getXYPlot();                                       

                    axisX = plot.getDomainAxis();   
                    // With auto range off the axis stays fixed while Aktualizacja swaps points,
                    // instead of rescaling to each new series.
                    axisX.setAutoRange(false);
                    axisX.setRange(0, 90);//ustawia zakres wyswietlanych wartosci             
                    
                    
                    axisY = plot.getDomainAxis();  
                    axisY.setAutoRange(false);
                    axisY.setRange(-40, 40);//ustawia zakres wyswietlanych wartosci              
       
        
        PanelWykresu.setMaximumSize(new Dimension(1074, 30));
        PanelWykresu.setMinimumSize(new Dimension(1074, 30));
        PanelWykresu.setPreferredSize(new Dimension(1074, 30));

        // GridLayout ignores the "North" and "South" names, so the order of add calls decides
        // placement: chart in the first row, parameter grid in the second.
        this.add("North", PanelWykresu );
        
       //Dodanie panelu parametrow do layoutu
        PanelParametry= new JPanel();
        // Four fixed rows: GridLayout derives columns as (components + 3) / 4, so the two point
        // panels give (2 + 3) / 4 = 1 column and fill the top two rows.
        PanelParametry.setLayout(new GridLayout(2*2, 2, 5, 5));
        PanelParametry.setBackground( ApletUSER.KOLOR_TLA );
        this.add("South",PanelParametry);        
        
    }
    /**
     * Puts the first point's X and Y parameter components side by side in one row of the grid,
     * then records their numbers for Aktualizacja.
     */
    public void AddPunkt1(int x1_p,int y1_p,String Nazwa) 
        {try{
            PunktP1=new JPanel();
            PunktP1.setBackground( ApletUSER.KOLOR_TLA );
            PunktP1.setLayout(new GridLayout(1, 2, 5, 5));
           
            PunktP1.add(ApletUSER.SerwerMDB.getParametr(x1_p));
            PunktP1.add(ApletUSER.SerwerMDB.getParametr(y1_p));
            
            PanelParametry.add(PunktP1);
           
            // Assigned last, so the handles change only once both lookups and the add have gone
            // through.
            X1=x1_p;
            Y1=y1_p;   
          
            }
        catch(Exception e){
                        }
    }
    /**
     * Does the same for the second point, filling X2/Y2 and the next grid cell.
     */
    public void AddPunkt2(int x2_p,int y2_p,String Nazwa) 
        {try{
            PunktP2=new JPanel();
            PunktP2.setBackground( ApletUSER.KOLOR_TLA );
            PunktP2.setLayout(new GridLayout(1, 2, 5, 5));
           
            PunktP2.add(ApletUSER.SerwerMDB.getParametr(x2_p));
            PunktP2.add(ApletUSER.SerwerMDB.getParametr(y2_p));
            
             PanelParametry.add(PunktP2);
             
            X2=x2_p;
            Y2=y2_p;              
            
            }
        catch(Exception e){
                        }
       
    }
     /**
      * Rebuilds the line from current parameter values; removeAllSeries and addSeries each notify
      * the chart, so it redraws with the new points.
      */
     public void Aktualizacja()
    {
       
           ApletUSER.log("Aktualizacja wykresu ");

                    dataset.removeAllSeries();
                   
                    // A fresh series each call; the key "f" is not shown because the legend is
                    // off.
                    Punkty = new XYSeries("f");

                                //stała wartość Y1 do punktu 1, odcinek do punktu 2, dalej stała wartość Y2
                                Punkty.add(-40, ApletUSER.SerwerMDB.getParametr(Y1).getValue());                          
                                // Example: X1=10, Y1=5, X2=20, Y2=15 gives (-40,5), (10,5),
                                // (10,5), (20,15), (40,15): flat at 5 up to 10, a slope up to 15
                                // at 20, then flat to 40. An XYSeries made with only a key sorts
                                // by x, so an X1 above X2 or a value outside -40..40 changes the
                                // order the points are joined in.
                                Punkty.add(ApletUSER.SerwerMDB.getParametr(X1).getValue(), ApletUSER.SerwerMDB.getParametr(Y1).getValue());  
                                Punkty.add(ApletUSER.SerwerMDB.getParametr(X1).getValue(), ApletUSER.SerwerMDB.getParametr(Y1).getValue());  
                                Punkty.add(ApletUSER.SerwerMDB.getParametr( X2).getValue(), ApletUSER.SerwerMDB.getParametr( Y2).getValue());  
                                Punkty.add(40, ApletUSER.SerwerMDB.getParametr( Y2).getValue());
                    
                                dataset.addSeries( Punkty );
          
    }
  }
