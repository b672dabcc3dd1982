/*
 * Builds and runs the window of a checkout queue simulation around one Laden and one
 * Zeitsteuerung. The frame registers with the timer as a ZeitMeldung, so every tick calls
 * neueZeit. neueZeit reads the current figures from laden into seven labels and repaints the
 * checkout and queue panels. The widgets only pass settings the other way: buttons start, stop or
 * reset, sliders set customers per hour and speed, radio buttons pick the queue strategy, and a
 * checkbox switches automatic checkout control. laden must exist before initComponents, which
 * builds the panels from its checkouts and queues.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Vector;

import javax.swing.JFrame;

public class MainFrame extends javax.swing.JFrame implements ZeitMeldung
{

    /**
     * Number of checkout panels and queue panels built; the two display grids are also laid out
     * with four rows to match this count.
     */
    private static final int kassenAnzahl=4;
    Laden laden;
    /**
     * True while the timer runs; only setLaeuft changes it, and the start button flips it on each
     * click.
     */
    private boolean simulationlaeuft=false;
    /**
     * Set by the field initialiser before the constructor body runs, so the frame can register
     * with it and hand it to Laden there.
     */
    Zeitsteuerung zeitgeber=new Zeitsteuerung();
    public MainFrame()
    {
        // Registered first, so in each tick the frame hears the new time before any receiver added
        // later.
        zeitgeber.registriere(this);
        // Must come before initComponents, which asks laden for its checkouts and queues and wires
        // listeners to it.
        laden=new Laden(zeitgeber);
        initComponents();
        // Replaces the size that pack chose at the end of initComponents.
        setSize(800,800);
        // Needs the buttons from initComponents; it labels the start button, stops the not yet
        // started timer and enables Reset.
        setLaeuft(false);
        // The slider listeners fire only on changes, so the starting values of both sliders, 100
        // customers and speed 50, are pushed to laden and zeitgeber here by hand.
        laden.setzeKundenanzahl(Basismodelldaten.startKundenStunde);
        zeitgeber.setzeFaktor(faktorSlider.getValue());
        // Zeroes the clock and resets laden, so a run starts at 0 s.
        doReset();
    }

    /**
     * Switches between running and stopped: starts or stops the timer, relabels the start button
     * and enables Reset only while stopped, so a reset never happens during a run.
     */
    public void setLaeuft(boolean laeuft)
    {
        simulationlaeuft=laeuft;
        if(simulationlaeuft)
        {
            startbutton.setText("Stopp");
            zeitgeber.starten();
            resetbutton.setEnabled(false);
        }
        else
        {
            startbutton.setText("Start");
            zeitgeber.anhalten();
            resetbutton.setEnabled(true);
        }
    }

    /**
     * Puts every statistics label back to its initial text, zeroes the simulation time and resets
     * laden; sliders, radio buttons and the checkbox are not touched.
     */
    private void doReset()
    {
        zeitanzeige.setText("0 s");
        wartendeanzeige.setText("0");
        maxlaengeanzeige.setText("0");
        mittlerelaengeanzeige.setText("0");
        kundenanzeige.setText("0");
        wartezeitanzeige.setText("0 s");
        maxwartezeitanzeige.setText("0 s");
        zeitgeber.reset();
        laden.reset();
        repaint();
    }

    /**
     * Called by zeitgeber once per tick on the event dispatch thread; every label is refilled from
     * laden's current figures, so nothing is cached in the frame.
     */
    public void neueZeit(long simulationszeit)
    {
        zeitanzeige.setText(simulationszeit+" s");
        // Shows the customers present now and, in brackets, the total counted so far.
        kundenanzeige.setText(laden.countKunden()+" (bisher "+laden.KundenGesamt()+")");
        wartendeanzeige.setText(laden.getSchlangenLaenge()+"");
        maxlaengeanzeige.setText(laden.getMaxLaenge()+"");
        // Cuts the mean to one decimal by truncation: 2.37 becomes 23.7, then 23, then 2.3.
        mittlerelaengeanzeige.setText((int)(10.0*laden.getMittlereSchlangenLaenge())/10.0+"");
        wartezeitanzeige.setText(laden.getWartezeit()+" s");
        maxwartezeitanzeige.setText(laden.getMaxWartezeit()+" s");
        repaint();
    }

    /**
     * Builds the widget tree: bedienPanel holds the automatic control on top, settings and
     * statistics in the middle and the buttons below, while ladenanzeige above it shows the
     * checkouts and queues. Each listener only forwards to a handler method or to laden.
     */
    private void initComponents()
    {
        buttonGroup1 = new javax.swing.ButtonGroup();
        bedienPanel = new javax.swing.JPanel();
        buttonPanel = new javax.swing.JPanel();
        startbutton = new javax.swing.JButton();
        resetbutton = new javax.swing.JButton();
        endebutton = new javax.swing.JButton();
        statistikbutton = new javax.swing.JButton();
        hilfPanelMitte = new javax.swing.JPanel();
        einstellungenPanel = new javax.swing.JPanel();
        kundenPanel = new javax.swing.JPanel();
        kundenSlider = new javax.swing.JSlider();
        kundenanzahlanzeige = new javax.swing.JLabel();
        faktorPanel = new javax.swing.JPanel();
        faktorSlider = new javax.swing.JSlider();
        faktoranzeige = new javax.swing.JLabel();
        strategiePanel = new javax.swing.JPanel();
        jRadioButton1 = new javax.swing.JRadioButton();
        jRadioButton2 = new javax.swing.JRadioButton();
        jRadioButton3 = new javax.swing.JRadioButton();
        infoPanel = new javax.swing.JPanel();
        textPanel = new javax.swing.JPanel();
        zeitText = new javax.swing.JLabel();
        wartendeText = new javax.swing.JLabel();
        maxlaengeText = new javax.swing.JLabel();
        mittlerelaengeText = new javax.swing.JLabel();
        kundenText = new javax.swing.JLabel();
        anzeigePanel = new javax.swing.JPanel();
        zeitanzeige = new javax.swing.JLabel();
        wartendeanzeige = new javax.swing.JLabel();
        maxlaengeanzeige = new javax.swing.JLabel();
        mittlerelaengeanzeige = new javax.swing.JLabel();
        kundenanzeige = new javax.swing.JLabel();
        wartezeitText = new javax.swing.JLabel();
        wartezeitanzeige = new javax.swing.JLabel();
        maxwartezeitText = new javax.swing.JLabel();
        maxwartezeitanzeige = new javax.swing.JLabel();
        ladenanzeige = new javax.swing.JPanel();
        kassenanzeige = new javax.swing.JPanel();
        schlangenanzeige = new javax.swing.JPanel();
        automatiksteuerung = new javax.swing.JPanel();
        automatikAnAus = new javax.swing.JCheckBox();
        // Closing the window ends the program, just like the Beenden button.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setTitle("Simulation von Warteschlangen");
        bedienPanel.setLayout(new java.awt.BorderLayout());

        bedienPanel.setBorder(new javax.swing.border.EtchedBorder());
        bedienPanel.setPreferredSize(new java.awt.Dimension(106, 270));
        startbutton.setText("Start");
        startbutton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                startbuttonActionPerformed(evt);
            }
        });

        buttonPanel.add(startbutton);
        
        resetbutton.setText("Reset");
        resetbutton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                resetbuttonActionPerformed(evt);
            }
        });

        buttonPanel.add(resetbutton);

        statistikbutton.setText("Statistik zur\u00fccksetzen");
        statistikbutton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                statistikbuttonActionPerformed(evt);
            }
        });

        buttonPanel.add(statistikbutton);

        endebutton.setText("Beenden");
        endebutton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                endebuttonActionPerformed(evt);
            }
        });

        buttonPanel.add(endebutton);

        bedienPanel.add(buttonPanel, java.awt.BorderLayout.SOUTH);

        hilfPanelMitte.setLayout(new java.awt.BorderLayout());

        einstellungenPanel.setLayout(new java.awt.BorderLayout());

        einstellungenPanel.setBorder(new javax.swing.border.TitledBorder("Einstellungen"));
        einstellungenPanel.setPreferredSize(new java.awt.Dimension(300, 40));
        kundenPanel.setLayout(new java.awt.BorderLayout(10, 0));

        kundenPanel.setBorder(new javax.swing.border.TitledBorder("Anzahl der Kunden pro Stunde"));
        kundenPanel.setPreferredSize(new java.awt.Dimension(216, 60));
        // The minimum stays at the JSlider default of 0, so laden can be given zero customers per
        // hour.
        kundenSlider.setMaximum(Basismodelldaten.maxKundenStunde);
        // The listener is attached only after this value is set, so setting it reaches nothing
        // here.
        kundenSlider.setValue(Basismodelldaten.startKundenStunde);
        kundenSlider.addChangeListener(new javax.swing.event.ChangeListener()
        {
            public void stateChanged(javax.swing.event.ChangeEvent evt)
            {
                kundenSliderStateChanged(evt);
            }
        });

        kundenPanel.add(kundenSlider, java.awt.BorderLayout.CENTER);

        kundenanzahlanzeige.setText("100");
        kundenanzahlanzeige.setPreferredSize(new java.awt.Dimension(50, 14));
        kundenPanel.add(kundenanzahlanzeige, java.awt.BorderLayout.EAST);

        einstellungenPanel.add(kundenPanel, java.awt.BorderLayout.CENTER);

        faktorPanel.setLayout(new java.awt.BorderLayout(10, 0));

        faktorPanel.setBorder(new javax.swing.border.TitledBorder("Ablaufgeschwindigkeit (1-100)"));
        faktorPanel.setPreferredSize(new java.awt.Dimension(216, 60));
        faktorSlider.setMaximum(100);
        // A minimum of 1 keeps zeitgeber.setzeFaktor from dividing 1000 by zero.
        faktorSlider.setMinimum(1);
        // The start value 50 gives a timer delay of 1000/50 = 20 ms.
        faktorSlider.setValue(50);
        faktorSlider.addChangeListener(new javax.swing.event.ChangeListener()
        {
            public void stateChanged(javax.swing.event.ChangeEvent evt)
            {
                faktorSliderStateChanged(evt);
            }
        });

        faktorPanel.add(faktorSlider, java.awt.BorderLayout.CENTER);

        faktoranzeige.setText("50");
        faktoranzeige.setPreferredSize(new java.awt.Dimension(50, 14));
        faktorPanel.add(faktoranzeige, java.awt.BorderLayout.EAST);

        einstellungenPanel.add(faktorPanel, java.awt.BorderLayout.NORTH);

        // Three rows, one per strategy.
        strategiePanel.setLayout(new java.awt.GridLayout(3, 0));

        strategiePanel.setBorder(new javax.swing.border.TitledBorder("Strategie der Schlangenwahl"));
        // The group lets only one strategy be selected at a time.
        buttonGroup1.add(jRadioButton1);
        // Preselected to match the LAENGE value that Schlangenmanager starts with; setSelected
        // fires no ActionListener, so laden is not told here.
        jRadioButton1.setSelected(true);
        jRadioButton1.setText("k\u00fcrzeste Schlange");
        jRadioButton1.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioButton1ActionPerformed(evt);
            }
        });

        strategiePanel.add(jRadioButton1);

        buttonGroup1.add(jRadioButton2);
        jRadioButton2.setText("schnellste Kasse");
        jRadioButton2.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioButton2ActionPerformed(evt);
            }
        });

        strategiePanel.add(jRadioButton2);

        buttonGroup1.add(jRadioButton3);
        jRadioButton3.setSelected(false);
        jRadioButton3.setText("eine zentrale Schlange");
        jRadioButton3.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jRadioButton3ActionPerformed(evt);
            }
        });

        strategiePanel.add(jRadioButton3);

        einstellungenPanel.add(strategiePanel, java.awt.BorderLayout.SOUTH);

        hilfPanelMitte.add(einstellungenPanel, java.awt.BorderLayout.WEST);

        infoPanel.setLayout(new java.awt.BorderLayout(10, 0));

        infoPanel.setBorder(new javax.swing.border.TitledBorder("Informationen"));
        // Seven rows, one caption for each figure that neueZeit fills in.
        textPanel.setLayout(new java.awt.GridLayout(7, 1, 4, 0));

        zeitText.setText("  Zeit seit Simulationsbeginn:");
        textPanel.add(zeitText);

        kundenText.setText("  aktuelle Anzahl der Kunden:");
        textPanel.add(kundenText);

        wartendeText.setText("  davon in Warteschlangen:");
        textPanel.add(wartendeText);

        mittlerelaengeText.setText("  aktuelle durchschnittliche L\u00e4nge:");
        textPanel.add(mittlerelaengeText);

        maxlaengeText.setText("  maximale L\u00e4nge einer Warteschlange:");
        textPanel.add(maxlaengeText);

        wartezeitText.setText("  durchschnittliche Wartezeit der Kunden:");
        textPanel.add(wartezeitText);

        maxwartezeitText.setText("  maximale Wartezeit eines Kunden:");
        textPanel.add(maxwartezeitText);

        infoPanel.add(textPanel, java.awt.BorderLayout.WEST);

        // Rows here pair by position with the captions in textPanel, so both must be filled in the
        // same order.
        anzeigePanel.setLayout(new java.awt.GridLayout(7, 1, 10, 0));

        zeitanzeige.setText("0 s");
        anzeigePanel.add(zeitanzeige);

        kundenanzeige.setText("0");
        anzeigePanel.add(kundenanzeige);

        wartendeanzeige.setText("0");
        anzeigePanel.add(wartendeanzeige);

        mittlerelaengeanzeige.setText("0");
        anzeigePanel.add(mittlerelaengeanzeige);

        maxlaengeanzeige.setText("0");
        anzeigePanel.add(maxlaengeanzeige);

        wartezeitanzeige.setText("0 s");
        anzeigePanel.add(wartezeitanzeige);

        maxwartezeitanzeige.setText("0 s");
        anzeigePanel.add(maxwartezeitanzeige);

        infoPanel.add(anzeigePanel, java.awt.BorderLayout.CENTER);

        hilfPanelMitte.add(infoPanel, java.awt.BorderLayout.CENTER);

        bedienPanel.add(hilfPanelMitte, java.awt.BorderLayout.CENTER);

        getContentPane().add(bedienPanel, java.awt.BorderLayout.CENTER);

        automatiksteuerung.setLayout(new java.awt.BorderLayout());

        automatiksteuerung.setBorder(new javax.swing.border.TitledBorder("Automatische Kassensteuerung"));
        // Sits at the top of the control area, with the buttons at the bottom and the settings and
        // statistics in the centre.
        bedienPanel.add(automatiksteuerung, BorderLayout.NORTH);

        automatikAnAus.setSelected(false);
        automatikAnAus.setText("Automatische Kassensteuerung durchf\u00fchren");
        // Fires both when the box is checked and when it is cleared, and passes the current state
        // to laden.
        automatikAnAus.addItemListener(new java.awt.event.ItemListener()
        {
            public void itemStateChanged(java.awt.event.ItemEvent evt)
            {
                laden.SetAutomatik(automatikAnAus.isSelected());
            }
        });

        automatiksteuerung.add(automatikAnAus, java.awt.BorderLayout.WEST);

        // One row per checkout, for kassenAnzahl = 4.
        kassenanzeige.setLayout(new java.awt.GridLayout(4, 1, 10, 0));
        kassenanzeige.setBackground(java.awt.Color.WHITE);
        schlangenanzeige.setLayout(new java.awt.GridLayout(4, 1, 10, 0));
        schlangenanzeige.setBackground(java.awt.Color.WHITE);
        
        // Checkouts are created one per index before the queue vector is fetched. The next loop
        // reads that vector at indexes 0 to 3, so it must hold at least kassenAnzahl queues, and
        // each queue lands in the same row as its checkout.
        for(int i=0;i<kassenAnzahl;i++)kassenanzeige.add(new KasseGUI(laden.NeueKasse(i)));
        Vector schlangen=laden.ErzeugeSchlangen();
        for(int i=0;i<kassenAnzahl;i++)schlangenanzeige.add(new WarteschlangeGUI((Warteschlange)schlangen.get(i),laden));
        // One listener covers the whole queue area rather than each queue panel; a LadenMausHoerer
        // holding laden handles the clicks.
        schlangenanzeige.addMouseListener(new LadenMausHoerer(laden));
        
        ladenanzeige.setLayout(new java.awt.BorderLayout());
        // Checkouts take the east edge and the queues get the remaining width; WarteschlangeGUI
        // draws from its right edge, so each queue starts next to its checkout.
        ladenanzeige.add(kassenanzeige, java.awt.BorderLayout.EAST);
        ladenanzeige.setBackground(Color.WHITE);
        ladenanzeige.setBorder(new javax.swing.border.TitledBorder("Kassenbereich des Supermarkts"));
        ladenanzeige.add(schlangenanzeige, java.awt.BorderLayout.CENTER);
        getContentPane().add(ladenanzeige, java.awt.BorderLayout.NORTH);

        // Packs to preferred sizes; the constructor then sets the frame to 800 by 800.
        pack();
    }
    
    private void resetbuttonActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Reset is enabled only while stopped, so this runs with the timer halted.
        doReset();
    }
    
    private void endebuttonActionPerformed(java.awt.event.ActionEvent evt)
    {
        System.exit(0);
    }
    
    private void statistikbuttonActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Clears laden's statistics only; zeitgeber is not touched, so the clock keeps its value
        // and keeps running.
        laden.resetStatistik();
    }
    
    /**
     * Each radio button sets its strategy in laden when clicked; a click on the button already
     * selected passes the same value again.
     */
    private void jRadioButton1ActionPerformed(java.awt.event.ActionEvent evt)
    {
        laden.setStrategie(Schlangenmanager.LAENGE);
    }
    
    private void jRadioButton2ActionPerformed(java.awt.event.ActionEvent evt)
    {
        laden.setStrategie(Schlangenmanager.ARTIKEL);
    }
    
    private void jRadioButton3ActionPerformed(java.awt.event.ActionEvent evt)
    {
        laden.setStrategie(Schlangenmanager.EINE);
    }
    
    /**
     * JSlider reports every intermediate value while it is dragged, so laden receives each one,
     * not only the final value.
     */
    private void kundenSliderStateChanged(javax.swing.event.ChangeEvent evt)
    {
        laden.setzeKundenanzahl(kundenSlider.getValue());
        kundenanzahlanzeige.setText(kundenSlider.getValue()+"");
    }
    
    /**
     * Shows the factor and sets the timer delay to 1000/f ms: 1 gives 1000 ms, 3 gives 333 ms and
     * 100 gives 10 ms.
     */
    private void faktorSliderStateChanged(javax.swing.event.ChangeEvent evt)
    {
        int f=faktorSlider.getValue();
        faktoranzeige.setText(f+"");
        zeitgeber.setzeFaktor(f);
    }
    
    private void startbuttonActionPerformed(java.awt.event.ActionEvent evt)
    {
        setLaeuft(!simulationlaeuft);
    }
    
    /**
     * Builds the frame on the event dispatch thread; the Swing Timer also fires there, so tick
     * callbacks and widget handlers run one after another.
     */
    public static void main(String args[])
    {
        java.awt.EventQueue.invokeLater(new Runnable()
        {
            public void run()
            {
                new MainFrame().setVisible(true);
            }
        });
    }
    /**
     * These widget fields are set only in initComponents and stay null until it runs, so
     * setLaeuft, doReset and neueZeit must not be called earlier.
     */
    private javax.swing.JRadioButton jRadioButton2;
    private javax.swing.JPanel einstellungenPanel;
    private javax.swing.JPanel bedienPanel;
    private javax.swing.JLabel wartendeText;
    private javax.swing.JPanel strategiePanel;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JLabel zeitanzeige;
    private javax.swing.JPanel infoPanel;
    private javax.swing.JPanel kundenPanel;
    private javax.swing.JButton startbutton;
    private javax.swing.JPanel faktorPanel;
    private javax.swing.JLabel mittlerelaengeText;
    private javax.swing.JLabel kundenanzeige;
    private javax.swing.JPanel anzeigePanel;
    private javax.swing.JRadioButton jRadioButton1;
    private javax.swing.JLabel kundenanzahlanzeige;
    private javax.swing.JPanel automatiksteuerung;
    private javax.swing.JPanel hilfPanelMitte;
    private javax.swing.JLabel wartendeanzeige;
    private javax.swing.JLabel zeitText;
    private javax.swing.JLabel maxlaengeText;
    private javax.swing.JButton resetbutton;
    private javax.swing.JLabel faktoranzeige;
    private javax.swing.JLabel maxwartezeitText;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JSlider kundenSlider;
    private javax.swing.JLabel kundenText;
    private javax.swing.JSlider faktorSlider;
    private javax.swing.JPanel schlangenanzeige;
    private javax.swing.JPanel textPanel;
    private javax.swing.JRadioButton jRadioButton3;
    private javax.swing.JPanel kassenanzeige;
    private javax.swing.JLabel mittlerelaengeanzeige;
    private javax.swing.JLabel wartezeitText;
    private javax.swing.JLabel maxwartezeitanzeige;
    private javax.swing.JPanel ladenanzeige;
    private javax.swing.JLabel wartezeitanzeige;
    private javax.swing.JLabel maxlaengeanzeige;
    private javax.swing.JCheckBox automatikAnAus;
    private javax.swing.JButton statistikbutton;
    private javax.swing.JButton endebutton;

}
