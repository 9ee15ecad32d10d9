/*
 * Animates Huygens' construction for reflection and refraction of a plane wavefront at a
 * horizontal boundary between two media, as an applet with a drawing canvas on the left and a
 * control panel on the right. start() builds the components, derives the geometry in calculation()
 * and launches a thread whose loop in run() advances the shared time t and repaints the canvas
 * about every 50 ms. Button and text-field events go to actionPerformed, which re-reads and clamps
 * both indices and the incidence angle, recomputes the geometry and changes the step counter. The
 * step counter sets how many layers Canvas1 draws and which explanation CanvasTA shows. All
 * visible text comes from one row of allTexts, chosen from the applet's language parameter.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Serves as the Runnable for the animation thread and as the single listener for all three buttons
 * and all three text fields, telling them apart by event source.
 */
public class Huygens extends JApplet
						implements Runnable, ActionListener {

	/**
	 * width and height are the applet's size; width0 is the fixed width of the drawing canvas,
	 * with the rest going to the control panel; mx, my is the centre of the boundary, which lies
	 * at y = my with medium 1 above and medium 2 below.
	 */
	int width, width0, height,
		mx, my;

	Canvas1 cv;
	GBLJPanel p;
	JButton b1, b2, b3;
	JLabel l1, l2, l3;
	JTextField tf1, tf2, tf3;
	CanvasTA cvTA;
	JScrollPane sp;

	Font fH;

	final Color	PAN   = Color.green,
				COL0  = Color.black,
				COL1  = Color.blue,
				COL2  = Color.red;

	/**
	 * The animation loop runs only while this field refers to the running thread; stop() clears it
	 * to end that loop.
	 */
	Thread thr;
	/**
	 * False while paused; run() then stops advancing t but keeps repainting.
	 */
	boolean on;
	/**
	 * Seconds since the last reset; the animation thread adds to it and the event thread resets
	 * it, both holding the lock on this.
	 */
	double t;					// time
	final double T = 2.5;	// period

	double x0,				// coordinate of first wavefront
		n1,					// index of refraction (medium 1)
		n2;					// index of refraction (medium 2)
	/**
	 * Speeds are in pixels per second, so with T = 2.5 s and an index of 1 the wavelength is 20 *
	 * 2.5 = 50 pixels.
	 */
	final double c = 20;	// propagation velocity for index 1
	double c1,				// propagation velocity (medium 1)
		c2,					// propagation velocity (medium 2)
		lambda1, lambda2;	// wavelength (1 resp. 2)

	final double factor = Math.PI / 180;	// deg->rad factor
	/**
	 * actionPerformed keeps eps1 in [0, 90) degrees; a value of zero selects the normal-incidence
	 * branches throughout the drawing code.
	 */
	double eps1,		// angle of incidence (rad)
		eps2,			// angle of refraction (rad)
		sin1, cos1, tan1,
		sin2, cos2, tan2;
	/**
	 * Set when Snell's law gives sin2 > 1; eps2, cos2 and tan2 then keep their previous values and
	 * the refracted wave is not drawn.
	 */
	boolean total;		// total reflection?

	/**
	 * Distance the incident front's crossing point moves along the boundary in one period T,
	 * lambda1 / sin1; it is only recomputed when eps1 > 0.
	 */
	double dx;

	final int nr = 19;	// number of single waves
	/**
	 * Runs from 0 to nrSteps - 1; each step adds one layer to the drawing and selects one
	 * explanation text.
	 */
	int step;
	final int nrSteps = 5;	// number of steps
	/**
	 * Row of allTexts used by text().
	 */
	int iLang;
	/**
	 * Suffix written after every angle; the Polish row replaces it with "st.".
	 */
	String deg = "º";

	/**
	 * Rebuilds the whole interface each time, since stop() removes every component. The order
	 * matters: calculation() needs my, and the degree label needs deg from the language check.
	 */
	public void start() {

		fH = new Font ("Helvetica", Font.BOLD, 12);

		width = getSize().width;
		width0 = 420;
		height = getSize().height;

		mx = width0/2;
		my = height/2;

		// With no layout manager, setBounds alone places the canvas and the control panel side by
		// side.
		getContentPane().setLayout (null);

		// Starting state: vacuum-like medium 1, denser medium 2, 45 degrees incidence.
		n1 = 1;
		n2 = 2;
		eps1 = Math.PI/4;

		// Must come after my is set, because x0 is derived from my.
		calculation();

		setLanguage();
		// Must run before the degree label is created below and before anything is painted.
		if (text(0).equals("Polish"))	deg = "st.";

		cv = new Canvas1(this);
		cv.setBounds(0, 0, width0, height);
		getContentPane().add(cv);

		p = new GBLJPanel (PAN);
		p.setBounds(width0, 0, width-width0, height);

		b1 = new JButton(text(2));
		b2 = new JButton(text(3));
		b3 = new JButton(text(4));

		l1 = new JLabel(text(5));
		l2 = new JLabel(text(6));
		l3 = new JLabel(text(7));

		// Field values are formatted with the language's decimal separator; stringToDouble accepts
		// either separator when they are read back.
		tf1 = new JTextField(4);
		tf1.setText(doubleToString(n1, 2));
		tf2 = new JTextField(4);
		tf2.setText(doubleToString(n2, 2));
		tf3 = new JTextField(4);
		tf3.setText(doubleToString(eps1/factor, 1));

		cvTA = new CanvasTA(this);
		cvTA.setBackground(Color.white);
		cvTA.setPreferredSize (new Dimension(70, 200));
		sp = new JScrollPane(cvTA);
		sp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		sp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		sp.setPreferredSize (new Dimension(70, 100));
		sp.getVerticalScrollBar().setUnitIncrement(16);

		p.add (b1,  Color.cyan,    0, 0, 3, 10, 10, 0, 10);
		p.add (b2,  Color.yellow,  0, 1, 3, 10, 10, 0, 10);
		p.add (b3,  Color.magenta, 0, 2, 3, 10, 10, 0, 10);

		p.add (l1, PAN, 0, 3, 1, 10, 10, 0, 0);
		p.add (l2, PAN, 0, 4, 1, 10, 10, 0, 0);
		p.add (l3, PAN, 0, 5, 1, 10, 10, 0, 0);
		p.add (tf1, Color.white, 1, 3, 1, 10, 0, 0, 0);
		p.add (tf2, Color.white, 1, 4, 1, 10, 0, 0, 0);
		p.add (tf3, Color.white, 1, 5, 1, 10, 0, 0, 0);
		p.add (new JLabel(deg), PAN, 2, 5, 1, 10, 5, 0, 10);

		p.add (sp, Color.white, 0, 6, 3, 10, 10, 0, 10);

		p.add (new JLabel(text(8)), PAN, 0, 7, 3, 10, 10, 0, 10);
		p.add (new JLabel(text(9)), PAN, 0, 8, 3,  0, 10, 10, 10);

		getContentPane().add(p);
		// A host that calls start() again after stop() lays nothing out, so p does it here.
		p.validate();
		p.repaint();

		// Listeners are registered only after every component exists, because actionPerformed
		// reads all three fields and touches b2 and sp.
		b1.addActionListener(this);
		b2.addActionListener(this);
		b3.addActionListener(this);
		tf1.addActionListener(this);
		tf2.addActionListener(this);
		tf3.addActionListener(this);

		step = 0;
		// A new thread per start(); an earlier one leaves its loop once it sees that thr no longer
		// refers to it.
		thr = new Thread (this);
		thr.start();
		on = true;
		synchronized (this) { t = 0; }


	}

	public void stop() {
		// Ends the loop in run() after its current sleep; the thread is not interrupted.
		thr = null;
		// Clears the content pane so the next start() can add fresh components without duplicates.
		getContentPane().removeAll();
	}

	/**
	 * Animation loop: requests a canvas repaint, sleeps about 50 ms and adds the elapsed
	 * wall-clock time to t while not paused.
	 */
	public void run() {

		long last = System.currentTimeMillis();
		long now;

		// Paints the control panel once, after the thread has started.
		p.repaint();

		while (thr == Thread.currentThread()) {
			// Only requests a repaint; Canvas1.paint runs later on the event thread and reads t
			// there.
			cv.repaint();
			try {	Thread.sleep (50);
			} catch (InterruptedException e) {}
			now = System.currentTimeMillis();
			// last is updated even while paused, so the paused time is not added on resume. The
			// lock keeps a reset of t from another thread from being overwritten by this sum.
			if (on)	synchronized (this) { t += (double) (now-last)/1000; }
			last = now;
		}

	}

	/**
	 * Picks the row whose first entry equals the language parameter. An unknown name falls back to
	 * row 0. A missing parameter makes language.equals throw NullPointerException, which is caught
	 * and also gives row 0.
	 */
	void setLanguage() {
		String language = getParameter("language");
		try {
			iLang = 0;
			while (iLang < allTexts.length) {
				if (language.equals(allTexts[iLang][0]))
					break;
				iLang++;
			}
			if (iLang == allTexts.length)
				iLang = 0;
		}
			catch (NullPointerException e) { iLang = 0; }
	}

	/**
	 * Looks up entry i of the chosen language row.
	 */
	String text(int i) {
		return allTexts[iLang][i];
	}

	/**
	 * Every row uses the same index layout: 0 the name matched by setLanguage, 1 the decimal
	 * separator, 2 to 4 the button captions, 5 to 7 the field labels, 8 and 9 the lines at the
	 * bottom of the panel, 10 and 11 the medium names, 12 to 16 the angle captions on the canvas,
	 * 17 to 25 the step explanations and 26 the text for equal indices. text() reads up to index
	 * 26, so each row needs 27 entries.
	 */
	String[][] allTexts =
		{
		 {
		  "German",
		  ",",
		  "Neuer Start",
		  "Nächster Schritt",
		  "Pause / Weiter",
		  "1. Brechungsindex:",
		  "2. Brechungsindex:",
		  "Einfallswinkel:",
		  "©  A. Author 1998",
		  "",
		  "Medium 1",
		  "Medium 2",
		  "Einfallswinkel:  ",
		  "(Grenzwinkel der",
		  "Totalreflexion:  ",
		  "Reflexionswinkel:  ",
		  "Brechungswinkel:  ",
		  " Eine gerade Wellenfront läuft\n schräg gegen die Grenze\n zweier Medien, in denen die\n Phasengeschwindigkeiten\n unterschiedlich groß sind.",
		  " Eine gerade Wellenfront läuft\n senkrecht gegen die Grenze\n zweier Medien, in denen die\n Phasengeschwindigkeiten\n unterschiedlich groß sind.",
		  " Bei Ankunft der Wellenfront\n werden in den Punkten der\n Grenze nach dem Prinzip von\n Huygens Kreis- bzw. Kugel-\n wellen (sog. Elementarwellen)\n angeregt.\n Im Medium 2 breiten sich diese\n Elementarwellen schneller\n aus, da dort der Brechungs-\n index kleiner ist.",
		  " Bei Ankunft der Wellenfront\n werden in den Punkten der\n Grenze nach dem Prinzip von\n Huygens Kreis- bzw. Kugel-\n wellen (sog. Elementarwellen)\n angeregt.\n Im Medium 2 breiten sich diese\n Elementarwellen langsamer\n aus, da dort der Brechungs-\n index größer ist.",
		  " Durch Überlagerung der\n Elementarwellen entstehen\n neue, gerade Wellenfronten.\n Im Medium 1 bildet sich eine\n reflektierte Welle, im Medium\n 2 dagegen eine gebrochene\n Welle.",
		  " Durch Überlagerung der\n Elementarwellen entstehen\n neue, gerade Wellenfronten.\n Im Medium 1 bildet sich eine\n reflektierte Welle, im Medium\n 2 dagegen eine gebrochene\n Welle.",
		  " Durch Überlagerung der\n Elementarwellen entsteht\n im Medium 1 eine neue, gerade\n Wellenfront (reflektierte Welle).\n Im Medium 2 dagegen kommt\n keine Wellenfront zustande\n (Totalreflexion).",
		  " Zusätzlich sind nun Wellen-\n strahlen eingezeichnet, an\n denen man die Richtung der\n Wellenausbreitung erkennen\n kann.\n",
		  " Eine Wellenfront kommt\n selten allein.",
		  " Wenn die Brechungsindizes\n übereinstimmen, tut sich\n nichts Besonderes."
		 },
		 {
		  "English",
		  ".",
		  "Restart",
		  "Next step",
		  "Pause / Resume",
		  "1st index of refraction:",
		  "2nd index of refraction:",
		  "Angle of incidence:",
		  "©  A. Author 1998",
		  "©  Prof. B. Translator 1998",
		  "Medium 1",
		  "Medium 2",
		  "Angle of incidence:  ",
		  "(Critical angle for",
		  "total internal reflection:  ",
		  "Angle of reflection:  ",
		  "Angle of refraction:  ",
		  " A plane wavefront runs\n diagonally against the\n boundary of two media.\n The wave has a different\n velocity in each medium.",
		  " A plane wave front runs\n perpendicularly against the\n boundary of two media.\n The wave has a different\n velocity in each medium.",
		  " Upon arrival of the wavefront\n points along the boundary\n behave according to Huygens'\n principle. Each point can be\n regarded as a spherical\n source of light.\n In medium 2 these elementary\n waves move faster since the\n index of refraction is smaller.",
		  " Upon arrival of the wavefront\n points along the boundary\n behave according to Huygens'\n principle. Each point can be\n regarded as a spherical\n source of light.\n In medium 2 these elementary\n waves move slower since the\n index of refraction is larger.",
		  " A superposition of all\n elementary waves results in a\n new plane wave. Note that the\n direction of propagation of the\n plane wave changes when\n moving from medium 1 to 2.",
		  " A superposition of all\n elementary waves results in a\n new plane wave.",
		  " A superposition of all\n elementary waves results in a\n new plane wave in medium 1\n (reflected wave).\n The wave is not transmitted\n to medium 2 (total internal\n reflection).",
		  " The direction of propagation\n of the wave is now drawn.\n It is the line perpendicular\n to the wavefront.\n",
		  " A wavefront rarely comes\n alone!",
		  " If the refraction index of both\n media is the same\n nothing special happens."
		 },
		 {
		  "French",
		  ",",
		  "Redémarrer",
		  "Etape suivante",
		  "Pause / Recommence",
		  "1. Indice de réfraction:",
		  "2. Indice de réfraction:",
		  "Angle d'incidence:",
		  "©  A. Author 1998",
		  "©  C. Translator 1998",
		  "Milieu 1",
		  "Milieu 2",
		  "Angle d'incidence:  ",
		  "(Angle limite pour une",
		  "réflexion totale:  ",
		  "Angle de réflexion:  ",
		  "Angle de réfraction:  ",
		  " Un front d'ondes planes arrive\n en diagonal sur la frontière\n de séparation de deux milieux.\n Les ondes ont une vitesse\n différente dans chaque milieu.",
		  " Un front d'ondes planes arrive\n perpendiculairement sur la\n frontière de separation de\n deux milieux.\n Les ondes ont une vitesse\n différente dans chaque milieu.",
		  " A l'arrivée du front d'ondes\n les points le long de la\n frontière doivent vérifier le\n principe de Huygens. Chaque\n point joue le rôle d'une\n source d'ondes sphériques.\n Dans le milieu 2 ces ondes\n élémentaires se déplacent\n d'autant plus rapidement que\n l'indice de réfraction est\n petit.",
		  " A l'arrivée du front d'ondes\n les points le long de la\n frontière doivent vérifier le\n principe de Huygens. Chaque\n point joue le rôle d'une\n source d'ondes sphériques.\n Dans le milieu 2 ces ondes\n élémentaires se déplacent\n d'autant plus lentement que\n l'indice de réfraction est\n grand.",
		  " De la superposition de toutes\n ces ondes élémentaires\n résulte une nouvelle onde\n plane.\n",
		  " De la superposition de toutes\n ces ondes élémentaires\n résulte une nouvelle onde\n plane.\n",
		  " De la superposition de toutes\n ces ondes élémentaires\n résulte une nouvelle onde\n plane dans le milieu 1 (onde\n (réfléchie).\n L'onde n'est pas trasmise\n au milieu 2 (réflexion totale).",
		  " La direction de la propagation\n des ondes est maintenant\n tracée. C'est la ligne perpen-\n diculaire au front d'ondes.",
		  " Un front d'ondes arrive\n rarement seul!",
		  " Si les deux milieux ont le\n même indice de réfraction\n rien de spécial n'apparaît."
		 },
		 {
		  "Spanish",
		  ".",
		  "Reiniciar",
		  "Siguiente Paso",
		  "Pausa / Reanuda",
		  "1. Índice de Refracción:",
		  "2. Índice de Refracción:",
		  "Ángulo de Incidencia:",
		  "©  A. Author 1998",
		  "©  Prof. D. Translator 1998",
		  "Medio 1",
		  "Medio 2",
		  "Ángulo de Incidencia:  ",
		  "(Ángulo Critico para",
		  "Reflexión Total:  ",
		  "Ángulo de Reflexión:  ",
		  "Ángulo de Transmisión:  ",
		  " Un frente de ondas plano\n avanza hacia la frontera\n entre dos medios, 1 y 2.\n La onda viaja con diferente\n velocidad en cada medio.",
		  " Un frente de ondas plano\n avanza perpendicularmente\n hacia la frontera entre dos\n medios, 1 y 2. La onda viaja con\n diferente velocidad en cada\n medio.",
		  " Al llegar el frente a la frontera\n sus puntos, de acuerdo con\n el Principio de Huygens, se\n comportan como emisores de\n ondas esfericas elementales.\n En el medio 2 estas ondas viajan\n mas rapido que en el 1 ya que\n su indice de refracción es\n menor que el de 1.",
		  " Al llegar el frente a la frontera\n sus puntos, de acuerdo con\n el Principio de Huygens, se\n comportan como emisores de\n ondas esfericas elementales.\n En el medio 2 estas ondas viajan\n mas lentamente que en el 1\n ya que su indice de refracción\n es mayor que el de 1.",
		  " La superposición de todas las\n ondas elementales da una\n nueva onda plana, cuyo frente\n es la envolvente de las ondas\n esfericas. Observese que el\n frente cambia la dirección de\n propagación al pasar del medio\n 1 al 2.",
		  " La superposición de todas las\n ondas elementales da una\n nueva onda plana.",
		  " La superposición de todas las\n ondas elementales da una\n nueva onda plana en el medio 1\n (onda reflejada).\n La onda no se transmite al\n medio 2 (reflexión total interna).",
		  " Ahora se dibuja la dirección\n de propagación de la onda.\n Esta recta -rayo- es la\n perpendicular al frente de\n ondas.",
		  " Pero un frente de ondas\n raramente viene solo!",
		  " Si el indice de refracción de\n ambos medios es el mismo ...\n No sucede nada especial."
		 },
		 {
		  "Danish",
		  ",",
		  "Helt forfra",
		  "Næste skridt",
		  "Pause / fortsæt",
		  "1. Brydningsindeks:",
		  "2. Brydningsindeks:",
		  "Infaldsvinkel:",
		  "©  A. Author 1998",
		  "©  Publisher E 1999",
		  "Medium 1",
		  "Medium 2",
		  "Infaldsvinkel:  ",
		  "(Grænsevinklen for",
		  "totalrefleksion:  ",
		  "Udfaldsvinkel:  ",
		  "Brydningsvinkel:  ",
		  " En plan bølgefront bevæger sig\n skråt ind mod grænsefladen\n mellem to medier.\n\n Bølgehastigheden i de to medier\n er forskellig.",
		  " En plan bølge bevæger sig\n vinkelret ind mod grænsefladen\n mellem to medier.\n\n Bølgehastigheden i de to medier\n er forskellig.",
		  " Når bølgefronten rammer\n grænsefladen, vil der ifølge\n Huygens princip ske en\n forstyrrelse i hvert punkt på\n grænsefladen, og hver\n forstyrrelse resulterer i\n udsendelse af en ringbølge\n (en såkaldt elementarbølge).\n\n I medium 2 udbreder disse\n elementarbølger sig\n hurtigere, da brydnings-\n indekset her er mindere.",
		  " Når bølgefronten rammer\n grænsefladen, vil der ifølge\n Huygens princip ske en\n forstyrrelse i hvert punkt på\n grænsefladen, og hver\n forstyrrelse resulterer i\n udsendelse af en ringbølge\n (en såkaldt elementarbølge).\n\n I medium 2 udbreder disse\n elementarbølger sig\n langsommere, da brydnings-\n indekset her er større.",
		  " På grund af konstruktiv\n interferens mellem elementar-\n bølgerne opstår en ny, plan\n bølgefront.\n\n I medium 1 udbreder der sig\n en reflekteret bølge,\n mens der i medium 2 udbreder\n sig en brudt bølge.\n\n Bemærk, at bølgens\n udbredelsesretning ændrer\n sig, når bølger bevæger sig\n fra medium 1 til medium 2.",
		  " På grund af konstruktiv\n interferens mellem elementar-\n bølgerne opstår en ny, plan\n bølgefront.\n\n I medium 1 udbreder der sig\n en reflekteret bølge,\n mens der i medium 2 udbreder\n sig en brudt bølge.",
		  " På grund af konstruktiv\n interferens mellem elementar-\n bølgerne opstår der i\n medium 1 en ny, plan bølgefront\n (reflekteret bølge).\n\n Derimod opstår der ingen\n bølgefront i medium 2\n (totalrefleksion).",
		  " Bølgens udbredelsesretning\n er nu indtegnet.\n Det er linien vinkelret på\n bølgefronten.\n",
		  " En bølgefront kommer\n sjældent alene!",
		  " Hvis brydningsindekset for\n begge medier er det samme,\n sker der ikke noget særligt."
		 },
		 {
		  "Portuguese",
		  ".",
		  "Reinício",
		  "Próximo passo",
		  "Pausa / Continuar",
		  "1° índice de refração:",
		  "2° índice de refração:",
		  "Ângulo de incidência:",
		  "©  A. Author 1998",
		  "©  Publisher F 2000",
		  "Meio 1",
		  "Meio 2",
		  "Ângulo de incidência: ",
		  "(Ângulo crítico para",
		  "reflexão interna total: ",
		  "Ângulo de reflexão: ",
		  "Ângulo de refração: ",
		  " Uma frente de onda plana\n se desloca diagonalmente\n em direção à fronteira\n entre dois meios.\n A onda tem uma velocidade\n diferente em cada meio.",
		  " Uma frente de onda plana\n se desloca perpendicularmente\n em direção ao contorno\n entre dois meios.\n A onda tem uma velocidade\n diferente em cada meio.",
		  " Assim que a frente de onda\n chega nos pontos ao longo\n da superfície de contorno\n comporta-se de acordo com\n o princípio de Huygens.\n Cada ponto pode ser olhado\n como uma fonte de luz esférica.\n No meio 2 essas ondas elemen-\n tares movem-se mais rápido\n desde que o índice de refração\n seja menor.",
		  " Assim que a frente de onda\n chega nos pontos ao longo\n da superfície de contorno\n comporta-se de acordo com\n o princípio de Huygens.\n Cada ponto pode ser olhado\n como uma fonte de luz esférica.\n No meio 2 essas ondas elemen-\n tares movem-se mais devagar\n desde que o índice de refração\n seja maior.",
		  " Uma superposição de todas\n as ondas elementares resulta\n em uma nova onda plana. Nota\n que a direção da propagação\n da muda quando ela se move\n do meio 1 para o 2.",
		  " Uma superposição de todas\n as ondas elementares resulta\n em uma nova onda plana.\n",
		  " Uma superposição de todas\n as ondas elementares resulta\n em uma nova onda plana no\n meio 1 (onda refletida).\n A onda não é transmitida ao\n meio 2 (reflexão interna total).",
		  " A direção de propagação\n da onda é agora desenhada.\n Ela é uma linha perpendicular\n à frente de onda.\n",
		  " Uma frente de onda raramente\n vem sozinha!",
		  " Se o índice de refração de\n ambos os meios é o mesmo\n nada de especial acontece."
		 },
		 {
		  "Dutch",
		  ",",
		  "Opnieuw",
		  "Volgende stap",
		  "Pauze / Doorgaan",
		  "Brekingsindex stof 1:",
		  "Brekingsindex stof 2:",
		  "Hoek van inval:",
		  "©  A. Author 1998",
		  "©  G. Translator 2000",
		  "Stof 1",
		  "Stof 2",
		  "Hoek van inval:  ",
		  "(Grenshoek voor",
		  "totale spiegeling:  ",
		  "Reflectiehoek:  ",
		  "Brekingshoek:  ",
		  " Een vlak golffront loopt\n diagonaal tegen het grens-\n vlak van twee stoffen.\n De golf heeft in elke stof\neen andere  snelheid.",
		  " Een vlak golffront loopt lood-\n recht tegen het grensvlak\n  van twee stoffen.\n De golf heeft in elke stof\n een andere snelheid.",
		  " Bij aankomst van het golffront\n gedragen punten op het \n grensvlak zich volgens het\n principe  van Huygens. Elk\n punt kan worden beschouwd\n als een cirkelvormige lichtbron.\n In stof 2 breiden deze elemen-\n taire golven zich sneller uit\n omdat de brekingsindex\n kleiner is.",
		  " Bij de aankomst van een golf-\n front gedragen punten op het\n grensvlak zich naar het principe\n van Huygens. Elk punt kan\n worden beschouwd als een\n cirkelvormige lichtbron.\n In stof 2 breiden deze elemen-\n taire golven zich trager uit\n omdat de brekingsindex\n groter is.",
		  " Een superpositie van alle\n elementaire golven resulteert\n in een nieuwe vlakke golf.\n Merk op dat de voortplantings-\n richting van de vlakke\n golf verandert als deze\n van stof 1 in stof 2 komt.",
		  " Een superpositie van alle\n elementaire golven resulteert\n in een nieuw vlak golffront.",
		  " Een superpositie van alle elemen-\n taire golven resulteert in een\n nieuwe vlakke golf in stof 1\n (weerkaatste golf).\n De golf dringt niet door in\nstof 2 (totale interne\n weerkaatsing).",
		  " De voortplantingsrichting\n van de golven wordt hier\ngetekend.\n Het is de lijn loodrecht op\n het golffront.",
		  " Een golffront komt zelden\n alleen!!",
		  " Als de brekingsindex van beide\n stoffen gelijk is, gebeurt er\n niets speciaals."
		 },
		 {
		  "Polish",
		  ",",
		  "Od początku",
		  "Następny krok",
		  "Zatrzymaj / Wznów",
		  "Wsp. załam. ośrodka 1:",
		  "Wsp. załam. ośrodka 2:",
		  "Kąt padania:",
		  "©  A. Author 1998",
		  "©  Wyd. Publisher H 2001",
		  "Ośrodek 1",
		  "Ośrodek 2",
		  "Kąt padania:  ",
		  "(Kąt graniczny dla",
		  "całkowitego wewnętrznego odbicia:  ",
		  "Kąt odbicia:  ",
		  "Kąt załamania:  ",
		  " Czoło fali dochodzi\n do granicy dwóch ośrodków.\n Szybkości rozchodzenia się fali\n w tych ośrodkach są różne.",
		  " Promień fali (prostopadły do\n czoła fali) pada pod kątem 0 st.\n na granicę dwóch ośrodków.\n Szybkości rozchodzenia się fali\n w tych ośrodkach są różne.",
		  " Każdy punkt ośrodka, do\n którego dochodzi fala, staje\n się źródłem nowej fali kulistej\n (zgodnie z zasadą Huygensa).\n (W programie rozpatrujemy tylko\n punkty na granicy obu ośrodków.)\n W ośrodku 2 fale elementarne\n poruszają się szybciej, niż\n w ośrodku 1, zgodnie z przyjętymi\n wartościami współczynników\n załamania.",
		  " Każdy punkt na granicy ośrodków,\n do którego dochodzi fala, staje\n się źródłem nowej fali kulistej\n (zgodnie z zasadą Huygensa).\n (W programie rozpatrujemy tylko\n punkty na granicy obu ośrodków.)\n W ośrodku 2 fale elementarne\n poruszają się wolniej, niż\n w ośrodku 1, zgodnie z przyjętymi\n wartościami współczynników\n załamania.",
		  " Wskutek nakładania się fal\n elementarnych w każdym ośrodku\n powstaje nowa fala płaska.\n Zauważ, że kierunek rozchodzenia\n się nowej fali w każdym ośrodku\n jest inny.",
		  " Na skutek interferencji fal\n elementarnych w każdym ośrodku\n powstaje fala płaska.",
		  " Wskutek nakładania się fal\n elementarnych w ośrodku 1\n powstaje nowa fala płaska\n (fala odbita).\n W ośrodku 2 taka fala\n nie powstaje (całkowite\n odbicie wewnętrzne).",
		  " W tym kroku pokazano kierunek\n rozchodzenia się fali, czyli\n promień fali. Jest on prostopadły\n do powierzchni falowej fali\n odbitej i załamanej.",
		  " Najczęściej nie mamy do czynienia\n z pojedynczym impulsem falowym.\n Na rysunku przedstawiono\n kolejne powierzchnie falowe.",
		  " Jeżeli współczynniki załamania\n obu ośrodków są jednakowe (fala\n w obu ośrodkach rozchodzi się\n z tą samą szybkością), fala nie\n zauważa zmiany ośrodka."
		 },
		 {
		  "Swedish",
		  ",",
		  "Omstart",
		  "Nästa steg",
		  "Paus / Fortsätt",
		  "1:a brytningsindex:",
		  "2:a brytningsindex:",
		  "Infallsvinkel:",
		  "©  A. Author 1998",
		  "©  K. Translator 2000",
		  "Medium 1",
		  "Medium 2",
		  "Infallsvinkel:  ",
		  "(Kritisk vinkel för",
		  "totalreflektion:  ",
		  "Reflektionsvinkel:  ",
		  "Brytningsvinkel:  ",
		  " En plan våg rör sig snett mot\n gränsen mellan två medier.\n Vågen har olika hastighet\n i medierna.",
		  " En plan våg rör sig vinkelrätt\n mot gränsen mellan två medier.\n Vågen har olika hastighet\n i medierna.",
		  " Då vågfronten kommer fram\n uppträder punkter längs\n gränsen enligt Huygens princip.\n Varje punkt kan betraktas som\n en cirkulär ljuskälla.\n I medium 2 rör sig dessa\n elementära vågor snabbare\n eftersom brytningsindex är\n mindre.",
		  " Då vågfronten kommer fram\n uppträder punkter längs\n gränsen enligt Huygens princip.\n Varje punkt kan betraktas som\n en cirkulär ljuskälla.\n I medium 2 rör sig dessa\n elementära vågor långsammare\n eftersom brytningsindex är\n större.",
		  " En superposition av alla\n elementära vågor resulterar\n i en ny plan våg.\n Notera att den plana vågens\n rörelseriktning ändras då den\n går från medium 1 till 2.",
		  " En superposition av alla\n elementära vågor resulterar\n i en ny plan våg.",
		  " En superposition av alla\n elementära vågor resulterar\n i en ny plan våg i medium 1\n (reflekterad våg).\n Vågen transmitteras ej till\n medium 2 (totalreflektion).",
		  " Vågens rörelseriktning\n ritas nu.\n Det är den vinkelräta linjen\n mot vågfronten.\n",
		  " En vågfront kommer sällan\n ensam!",
		  " Om bägge medierna har\n samma brytningsindex\n sker inget speciellt."
		 }
		};

	/**
	 * Formats x with exactly n decimals and the language's separator. For example, 1.333 with n =
	 * 2 scales by 100 and rounds to 133, then builds "1" + separator + "3" + "3", giving "1.33" in
	 * English. With n = 0 no separator is added.
	 */
	String doubleToString (double x, int n) {
		long y, z;
		String s1;
		String sign = (x >= 0) ? "" : "-";
		x = Math.abs(x);
		long hoch = 1;
		// hoch becomes 10^n.
		for (long i = 0; i < n; i++) {
			hoch *= 10;
		}
		// Rounds once on the scaled value, so a carry reaches the integer part; 1.999 with n = 2
		// gives 200 and prints as 2 followed by 00.
		y = Math.round(x*hoch);
		s1 = sign + y/hoch;
		if (n > 0)
			s1 = s1 + text(1);
		// z holds the fractional digits as an integer; the loop below emits them from the highest
		// place down, so 105 with hoch 100 gives the digits 0 and 5 and keeps the leading zero.
		z = y % hoch;
		for (long i = 0; i < n; i++) {
			hoch /= 10;
			s1 = s1 + (z/hoch);
			z = z % hoch;
		}
		return s1;
	}

	/**
	 * Parses user input after turning every comma into a dot, so "1,33" and "1.33" both give 1.33;
	 * unparsable text gives 0, which the callers then clamp.
	 */
	double stringToDouble (String s) {
		double x;
		StringBuffer sb;
		sb = new StringBuffer (s);
		for (int i = 0; i < sb.length(); i++) {
			if (sb.charAt(i) == ',')
				sb.setCharAt(i, '.');
		}
		try {
			x = (Double.valueOf(sb.toString())).doubleValue();
		}
		catch (NumberFormatException e) { x = 0; }
		return x;
	}

	/**
	 * Fills medium 1 above the boundary and medium 2 below it, labels both and writes the
	 * incidence angle in the top-left corner.
	 */
	void background (Graphics g) {

		// The medium with the smaller index is yellow and the other cyan; with equal indices both
		// halves are yellow.
		g.setColor(n1 <= n2 ? Color.yellow : Color.cyan);
		g.fillRect(0, 0, width0, my);
		g.setColor(n2 <= n1 ? Color.yellow : Color.cyan);
		g.fillRect(0, my, width0, my);

		g.setColor(Color.black);
		g.drawString(text(10), 20, my-10);
		g.drawString(text(11), 20, my+20);

		String s = text(12) + doubleToString(eps1/factor, 1) + " " + deg;
		g.setColor (COL0);
		g.drawString (s, 20, 20);

	}

	/**
	 * Draws the incident front. For oblique incidence, x is where the front meets the boundary;
	 * for normal incidence, x is the front's y coordinate.
	 */
	void front0 (Graphics g, double x) {
		g.setColor (COL0);
		if (eps1 > 0) {
			// (xc, yc) is the foot of the perpendicular from the boundary centre (mx, my) onto the
			// front line through (x, my), which runs up-right along (cos1, -sin1); 500 pixels
			// either side of it covers the canvas.
			double dlt = (mx-x)*sin1*cos1,
				xc = x+dlt/tan1, 			// point on the prolonged wave front
				yc = my-dlt;
			int x1 = (int) Math.round (xc-500*cos1),
				y1 = (int) Math.round (yc+500*sin1);
			// The down-left end would pass below the boundary, so it is cut at the crossing point
			// (x, my).
			if (x1 < x) {
				x1 = (int) Math.round (x);
				y1 = my;
			}
			int x2 = (int) Math.round (xc+500*cos1),
				y2 = (int) Math.round (yc-500*sin1);
			// Once the crossing point has left the canvas on the right, the incident front is no
			// longer drawn.
			if (x < width0)
				g.drawLine (x1, y1, x2, y2);
		}
		else {
			// The horizontal front moves down from the top and is only drawn until it reaches the
			// boundary.
			int y1 = (int) Math.round(x);
			if (y1 < my)
				g.drawLine (0, y1, width0, y1);
		}
	}

	/**
	 * Draws the reflected front in medium 1, the mirror image of the incident front about the
	 * boundary, with the same crossing point x.
	 */
	void front1 (Graphics g, double x) {
		g.setColor (COL1);
		if (eps1 > 0) {
			// Same foot-of-perpendicular construction as in front0, but along the mirrored
			// direction (cos1, sin1), so yc lies below the boundary while x < mx.
			double dlt = (mx-x)*sin1*cos1,
				xc = x+dlt/tan1,
				yc = my+dlt;
			int x1 = (int) Math.round (xc-500*cos1),
				y1 = (int) Math.round (yc-500*sin1),
				x2 = (int) Math.round (xc+500*cos1),
				y2 = (int) Math.round (yc+500*sin1);
			// The down-right end is cut at the crossing point so the reflected front stays in
			// medium 1.
			if (x2 > x){
				x2 = (int) Math.round(x);
				y2 = my;
			}
			if (x > 0)
				g.drawLine (x1, y1, x2, y2);
		}
		else {
			// At normal incidence the reflection starts once x passes my and climbs back up: x =
			// my + 30 puts it at y = my - 30.
			int y1 = (int) Math.round(2*my-x);
			if (y1 > 0 && y1 < my)
				g.drawLine (0, y1, width0, y1);
		}
	}

	/**
	 * Draws the refracted front in medium 2 unless there is total reflection; with equal indices
	 * it continues the incident front unchanged.
	 */
	void front2 (Graphics g, double x) {
		if (total)	return;
		g.setColor (COL2);
		if (eps1 > 0) {
			// Foot of the perpendicular from (mx, my) onto the refracted front through (x, my),
			// which runs along (cos2, -sin2).
			double dlt = (x-mx)*sin2*cos2,
				xc = (cos2 != 0 ? x-dlt/tan2 : x),
				yc = my+dlt;
			int x1 = (int) Math.round (xc-500*cos2),
				y1 = (int) Math.round (yc+500*sin2),
				x2 = (int) Math.round (xc+500*cos2),
				y2 = (int) Math.round (yc-500*sin2);
			// The up-right end is cut at the crossing point so the front stays below the boundary;
			// the x1 == x2 case covers a front drawn as a vertical line.
			if (x2 > x || x1 == x2){
				x2 = (int) Math.round(x);
				y2 = my;
			}
			if (x > 0)
				g.drawLine (x1, y1, x2, y2);
		}
		else {
			// After reaching the boundary at x = my, the front moves at c2 instead of c1. With n1
			// = 1 and n2 = 2, x = my + 40 puts it at y = my + 20.
			int y1 = (int) Math.round(my+c2*(x-my)/c1);
			if (y1 > my)
				g.drawLine (0, y1, width0, y1);
		}
	}

	/**
	 * Draws the upper half of the elementary wave around boundary point x, where y is the current
	 * front position parameter, not a screen coordinate.
	 */
	void circle1 (Graphics g, double x, double y) {
		g.setColor (COL1);
		int xc = (int) Math.round(x),
			r;
		// The front reaches this point when the parameter equals xc, and the parameter advances dx
		// per period while the radius grows by lambda1. With lambda1 = 50 and eps1 = 45 degrees,
		// dx is about 70.7, so a parameter 70.7 past xc gives r = 50.
		if (eps1 > 0)
			r = (int) Math.round((y-xc)*lambda1/dx);
		else
			r = (int) Math.round (y-my);
		// r stays non-positive until the front has arrived at this point, so nothing is drawn
		// before then.
		if (r > 0)
			g.drawArc (xc-r, my-r, 2*r, 2*r, 0, 180);
	}

	/**
	 * Lower-half counterpart of circle1 for medium 2, growing by lambda2 per period.
	 */
	void circle2 (Graphics g, double x, double y) {
		g.setColor (COL2);
		int xc = (int) Math.round(x),
			r;
		if (eps1 > 0)
			r = (int) Math.round((y-xc)*lambda2/dx);
		else
			r = (int) Math.round(c2*(y-my)/c1);
		if (r > 0)
			g.drawArc (xc-r, my-r, 2*r, 2*r, 180, 180);
	}

	/**
	 * Draws a line with a 10-pixel arrowhead at (x2, y2).
	 */
	void arrow (Graphics g, int x1, int y1, int x2, int y2) {
		double angle = 0.3,
			r = 10;
		g.drawLine (x1, y1, x2, y2);
		// Angle of the direction from the head back to the tail in y-up coordinates, hence y2 -
		// y1; the two head strokes lie 0.3 rad either side of it and are converted back to screen
		// coordinates with the minus sign.
		double alpha = Math.atan2 (y2-y1, x1-x2);
		g.drawLine ((int) Math.round(x2+r*Math.cos(alpha+angle)),
			(int) Math.round(y2-r*Math.sin(alpha+angle)), x2, y2);
		g.drawLine ((int) Math.round(x2+r*Math.cos(alpha-angle)),
			(int) Math.round(y2-r*Math.sin(alpha-angle)), x2, y2);
	}

	/**
	 * Fills a 20-pixel sector at (x, y) starting at a degrees and spanning w degrees
	 * counterclockwise, with both wrapped into 0 to 360.
	 */
	void angle (Graphics g, int x, int y, int a, int w, Color c) {
		int r = 20;
		// Sectors of one degree or less are skipped, so at normal incidence no angle marks appear.
		if (w <= 1)	return;
		if (a < 0)		a += 360;
		if (a > 360)	a -= 360;
		if (w < 0)		w += 360;
		if (w > 360)	w -= 360;
		g.setColor (c);
		g.fillArc (x-r, y-r, 2*r+1, 2*r+1, a, w);
	}

	/**
	 * Draws the incident, reflected and, unless there is total reflection, refracted rays through
	 * the boundary centre, each with its angle sector, plus the vertical normal.
	 */
	void radii (Graphics g) {
		int r1 = 500, r2 = 80, r3 = 92;
		int mx1, my1, mx2, my2;

		// Below about 5.7 degrees the incident and reflected rays nearly overlap, so their
		// arrowheads are moved 10 pixels apart each way.
		if (eps1 < 0.1) {		// move arrow heads for small angles
			r2 -= 10;
			r3 += 10;
		}

		mx1 = (int) Math.round (mx - r1*sin1);
		my1 = (int) Math.round (my - r1*cos1);
		mx2 = (int) Math.round (mx - r2*sin1);
		my2 = (int) Math.round (my - r2*cos1);
		g.setColor (COL0);
		// The incident ray comes from 500 pixels up-left, with its arrowhead 80 pixels before the
		// centre; the plain line finishes the way in.
		arrow (g, mx1, my1, mx2, my2);
		g.drawLine (mx2, my2, mx, my);
		int w1 = (int) Math.round(eps1/factor);
		// Sector from straight up (90 degrees) turning counterclockwise by the incidence angle,
		// between the normal and the incident ray.
		angle (g, mx, my, 90, w1, COL0);

		mx1 = (int) Math.round (mx + r1*sin1);
		my1 = (int) Math.round (my - r1*cos1);
		mx2 = (int) Math.round (mx + r3*sin1);
		my2 = (int) Math.round (my - r3*cos1);
		g.setColor (COL1);
		arrow (g, mx, my, mx2, my2);
		g.drawLine (mx2, my2, mx1, my1);
		// Sector ending at straight up, between the reflected ray and the normal.
		angle (g, mx, my, 90-w1, w1, COL1);

		if (!total) {
			mx1 = (int) Math.round (mx + r1*sin2);
			my1 = (int) Math.round (my + r1*cos2);
			mx2 = (int) Math.round (mx + r3*sin2);
			my2 = (int) Math.round (my + r3*cos2);
			g.setColor (COL2);
			arrow (g, mx, my, mx2, my2);
			g.drawLine (mx2, my2, mx1, my1);

			int w2 = (int) Math.round(eps2/factor);
			// Sector from straight down (270 degrees) turning toward the lower right, between the
			// normal and the refracted ray.
			angle (g, mx, my, 270, w2, COL2);
		}

		g.setColor(Color.black);
		g.drawLine (mx, 0, mx, height);
	}

	/**
	 * Derives speeds, wavelengths, trigonometric values, the refraction angle and the
	 * boundary-crossing motion from n1, n2 and eps1; it must be called after any of them changes.
	 */
	void calculation() {
		c1 = c/n1;
		c2 = c/n2;
		lambda1 = c1*T;
		lambda2 = c2*T;
		sin1 = Math.sin (eps1);
		cos1 = Math.cos (eps1);
		if (cos1 != 0) tan1 = sin1/cos1;
		// Snell's law. With n1 = 1, n2 = 2 and 45 degrees, sin2 = 0.7071 / 2 = 0.354, so eps2 is
		// about 20.7 degrees; with n1 = 2 and n2 = 1, sin2 = 1.414 and total becomes true.
		sin2 = n1*sin1/n2;
		total = (sin2 > 1);
		if (!total) {
			eps2 = Math.asin(sin2);
			cos2 = Math.cos (eps2);
			if (cos2 != 0) tan2 = sin2/cos2;
		}
		if (eps1 > 0) {
			// Starting crossing point chosen so that at t = 0 the incident front passes through
			// the top-left corner: the front through (x0, my) rises my / tan1 to the right,
			// reaching y = 0 at x = 0. With my = 200 and 45 degrees, x0 = -200.
			x0 = -my/tan1;
			// With eps1 = 30 degrees and lambda1 = 50, the crossing point moves dx = 100 pixels
			// per period.
			dx = lambda1/sin1;
		}
	}

	/**
	 * Next step is disabled with equal indices, since only the plain front is drawn then, and
	 * re-enabled when they differ and steps remain. The explanation is scrolled to the top and the
	 * panel repainted.
	 */
	void actionEnd() {
		if (n1 == n2 && b2.isEnabled())
			b2.setEnabled(false);
		if (n1 != n2 && step < nrSteps-1 && !b2.isEnabled())
			b2.setEnabled(true);
		sp.getVerticalScrollBar().setValue(0);
		p.repaint();
	}

	/**
	 * Handles every button and Enter in every field by first reading and normalizing all three
	 * inputs, so a changed value takes effect with any of these events.
	 */
	public void actionPerformed (ActionEvent evt) {
		Object source = evt.getSource();

		n1 = stringToDouble (tf1.getText());
		// Indices below 1, including unparsable input read as 0, become 1.
		if (n1 < 1)	n1 = 1;
		tf1.setText(doubleToString(n1, 2));
		n2 = stringToDouble (tf2.getText());
		if (n2 < 1)	n2 = 1;
		tf2.setText(doubleToString(n2, 2));

		eps1 = stringToDouble (tf3.getText()) * factor;
		// Angles outside [0, 90) become 89.9 degrees; for example, both 95 and -5 are shown as
		// 89.9 afterwards.
		if (eps1 < 0 || eps1 >= Math.PI/2)
			eps1 = 89.9*factor;
		tf3.setText(doubleToString(eps1/factor, 1));
		calculation();

		// Restart returns to step 0 with the clock at zero and running.
		if (source == b1) {
			step = 0;
			on = true;
			synchronized (this) { t = 0; }
		}
		else if (source == b2) {
			// Advances one step, up to step 4, and restarts the clock so each step's animation
			// begins from the top-left corner.
			if (step < nrSteps-1)	step++;
			if (step == nrSteps-1)	b2.setEnabled (false);
			on = true;
			synchronized (this) { t = 0; }
		}
		else if (source == b3) {
			// Pause only flips the flag, so the clock resumes where it stopped.
			on = !on;
		}
		// Enter in a text field reaches only this branch, recomputing and repainting without
		// resetting the step or the clock.
		if (source != b3)
			actionEnd();
	}

//////////////////////////////////////////////////////////////////
//
//     Canvas (Illustration)
//
//////////////////////////////////////////////////////////////////

	static class Canvas1 extends JPanel {

		/**
		 * The applet whose fields and drawing methods this canvas uses.
		 */
		private final Huygens applet;

		Canvas1 (Huygens a) {
			applet = a;
		}

		/**
		 * Draws the layers for the current step, returning early at each stage; each step includes
		 * everything drawn for the lower steps.
		 */
		public void paint (Graphics g) {
			double x, xi;

			g.setFont(applet.fH);

			applet.background(g);

			// Front position parameter from the clock: the boundary crossing point for oblique
			// incidence, or the front's y coordinate moving at c1 for normal incidence.
			if (applet.eps1 > 0)
				x = applet.x0+applet.t*applet.dx/applet.T;
			else
				x = applet.c1*applet.t;

			// width0 / nr is integer division, 420 / 19 = 22, so the boundary sources sit at 11,
			// 33, ... 407.
			double d = applet.width0 / applet.nr;

			//      wave front previous to the boundary

			applet.front0(g, x);
			// With equal indices, only the incident front and its unbent continuation are drawn,
			// whatever the step.
			if (applet.n2 == applet.n1) {
				applet.front2(g, x);
				return;
			}

				//   point sources along the boundary (step 1)

			if (applet.step == 0)
				return;
			// Step 1 and above: marks each boundary source and draws its elementary waves in both
			// media.
			for (int i = 0; i < applet.nr; i++) {
				int xc = (int) Math.round((i+0.5)*d);
				g.setColor (Color.magenta);
				g.fillOval(xc-2, applet.my-2, 5, 5);
				applet.circle1(g, xc, x);
				applet.circle2(g, xc, x);
			}

			// reflected and refracted wave (step 2)

			if (applet.step == 1) return;

			// When medium 2 has the smaller index, shows the critical angle; for n1 = 2 and n2 =
			// 1, asin(0.5) prints as 30.0.
			if (applet.n1 > applet.n2) {
				g.setColor (applet.COL0);
				g.drawString (applet.text(13), 20, 40);
				String s = applet.text(14)
					+ applet.doubleToString(Math.asin(applet.n2/applet.n1)/applet.factor, 1)
					+ " "  + applet.deg + ")";
				g.drawString (s, 20, 60);
			}
			String s = applet.text(15)
				+ applet.doubleToString(applet.eps1/applet.factor, 1)
				+ " " + applet.deg;
			g.setColor (applet.COL1);
			g.drawString (s, applet.width0-180, 20);
			s = applet.text(16);
			// With total reflection the refraction angle is shown as "---" because eps2 is not
			// current.
			s = applet.total ? s + "---"
				: s+applet.doubleToString(applet.eps2/applet.factor, 1)+" "+applet.deg;
			g.setColor (applet.COL2);
			g.drawString (s, applet.width0-180, applet.height-10);

			// Step 2 and above: the reflected and refracted fronts.
			applet.front1(g, x);
			applet.front2(g, x);

			if (applet.step == 2)	return;

			// rays (step 3)

			applet.radii(g);

			if (applet.step == 3)	return;

			// additional wave fronts (step 4)

			double dl = (applet.eps1 > 0 ? applet.lambda1/applet.sin1 : applet.lambda1);
			// Step 4: nine earlier fronts, each one wavelength's boundary spacing behind the
			// current one, every one with its own fronts and elementary waves.
			for (int i = 1; i < 10; i++) {
				xi = x-i*dl;
				applet.front0(g, xi);
				applet.front1(g, xi);
				applet.front2(g, xi);
				for (int j = 0; j < applet.nr; j++) {
				 int xc = (int) Math.round((j+0.5)*d);
				 applet.circle1(g, xc, xi);
				 applet.circle2(g, xc, xi);
				}
			}
		}

	}

//////////////////////////////////////////////////////////////////
//
//     Canvas (Text)
//
//////////////////////////////////////////////////////////////////

	static class CanvasTA extends JPanel {

		/**
		 * The applet whose step, indices and texts choose the explanation.
		 */
		private final Huygens applet;

		CanvasTA (Huygens a) {
			applet = a;
		}

		/**
		 * Picks the explanation for the current state, clears the panel and draws the text one
		 * line per newline-separated piece.
		 */
		public void paint (Graphics g) {
			String s = "";
			// Equal indices always show the same text, whatever the step.
			if (applet.n1 == applet.n2) {
				s = applet.text(26);
			}
			else {
				switch (applet.step) {
					case 0:
						// Oblique versus normal incidence.
						s = applet.eps1 > 0 ? applet.text(17) : applet.text(18);
						break;
					case 1:
						// Medium 2 with the smaller index means faster elementary waves there.
						s = applet.n1 > applet.n2 ? applet.text(19) : applet.text(20);
						break;
					case 2:
						// Normal incidence gets its own text, total reflection another, and
						// ordinary oblique refraction the default.
						if (applet.total || applet.eps1 <= 0)
							s = (applet.eps1 == 0 ? applet.text(22) : (applet.total ? applet.text(23) : ""));
						else
							s = applet.text(21);
						break;
					case 3:
						s = applet.text(24);
						break;
					case 4:
						s = applet.text(25);
						break;
				}
			}
			// The whole panel is cleared first because paint is overridden directly and nothing
			// else erases the previous text.
			g.setColor (getBackground());
			g.fillRect (0, 0, getSize().width, getSize().height);
			g.setColor (Color.black);
			g.setFont (applet.fH);
			StringTokenizer st = new StringTokenizer (s, "\n");
			int i = 0;
			while (st.hasMoreTokens()) {
				s = st.nextToken();
				// Lines are drawn 16 pixels apart, starting 14 pixels from the top.
				g.drawString(s, 5, 14+16*i);
				i++;
			}
		}

	}

}
