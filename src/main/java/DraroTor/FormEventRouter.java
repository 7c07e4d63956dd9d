package DraroTor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * Listener class routing the events of the form's components to the form's handlers
 */
final class FormEventRouter implements ActionListener, ComponentListener, ItemListener, KeyListener, MouseListener, AncestorListener {
    /**
     * The form is read on every event that reaches a comparison chain. A null form makes such
     * events throw NullPointerException, while the empty callbacks never touch it.
     */
    private DraroTorGui form;

    /**
     * One router can be registered as action, component, item, key, mouse and ancestor listener.
     * Each callback decides only by event source, so registering it on a component no branch names
     * has no effect.
     */
    FormEventRouter(DraroTorGui form) {
        this.form = form;
    }

    /**
     * At most one handler runs per action event, and a source that matches no field is dropped
     * without error after passing every comparison in the chain. The fields are read at dispatch
     * time, so replacing a component in the form redirects routing at once. The new component
     * still needs this router added as its listener.
     */
    public final void actionPerformed(ActionEvent event) {
        // Sources are matched by reference against the form's fields, and the first match wins. If
        // two fields ever held the same component, only the earlier branch would run. getSource()
        // is never null because EventObject rejects a null source, so a field that is still null
        // simply never matches.
        if(event.getSource() == this.form.actionSource100) {
            // Keep each branch's field and handler together when adding or removing branches.
            // Nothing checks that every action source the form registers has a branch here.
            DraroTorGui.access$100(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource300) {
            DraroTorGui.access$300(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource500) {
            DraroTorGui.access$500(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource700) {
            DraroTorGui.access$700(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource900) {
            DraroTorGui.access$900(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource1100) {
            DraroTorGui.access$1100(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource1200) {
            DraroTorGui.access$1200(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource1300) {
            DraroTorGui.access$1300(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource1400) {
            DraroTorGui.access$1400(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource1500) {
            DraroTorGui.access$1500(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource1700) {
            DraroTorGui.access$1700(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource1900) {
            DraroTorGui.access$1900(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource2100) {
            DraroTorGui.access$2100(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource2300) {
            DraroTorGui.access$2300(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource2500) {
            DraroTorGui.access$2500(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource2700) {
            DraroTorGui.access$2700(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource2900) {
            DraroTorGui.access$2900(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource3100) {
            DraroTorGui.access$3100(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource3300) {
            DraroTorGui.access$3300(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource3500) {
            DraroTorGui.access$3500(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource3700) {
            DraroTorGui.access$3700(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource3900) {
            DraroTorGui.access$3900(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource4100) {
            DraroTorGui.access$4100(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource4300) {
            DraroTorGui.access$4300(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource4500) {
            DraroTorGui.access$4500(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource4700) {
            DraroTorGui.access$4700(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource4900) {
            DraroTorGui.access$4900(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource5100) {
            DraroTorGui.access$5100(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource5300) {
            DraroTorGui.access$5300(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource5500) {
            DraroTorGui.access$5500(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource5700) {
            DraroTorGui.access$5700(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource5900) {
            DraroTorGui.access$5900(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource6100) {
            DraroTorGui.access$6100(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource6300) {
            DraroTorGui.access$6300(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource6500) {
            DraroTorGui.access$6500(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource6700) {
            DraroTorGui.access$6700(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource6900) {
            DraroTorGui.access$6900(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource7100) {
            DraroTorGui.access$7100(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource7300) {
            DraroTorGui.access$7300(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource7500) {
            DraroTorGui.access$7500(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource7700) {
            DraroTorGui.access$7700(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource7900) {
            DraroTorGui.access$7900(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource8100) {
            DraroTorGui.access$8100(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource8300) {
            DraroTorGui.access$8300(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource8500) {
            DraroTorGui.access$8500(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource8700) {
            DraroTorGui.access$8700(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource8900) {
            DraroTorGui.access$8900(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource9100) {
            DraroTorGui.access$9100(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource9300) {
            DraroTorGui.access$9300(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource9500) {
            DraroTorGui.access$9500(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource9700) {
            DraroTorGui.access$9700(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource9900) {
            DraroTorGui.access$9900(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource10100) {
            DraroTorGui.access$10100(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource10300) {
            DraroTorGui.access$10300(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource10500) {
            DraroTorGui.access$10500(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource10700) {
            DraroTorGui.access$10700(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource10900) {
            DraroTorGui.access$10900(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource11100) {
            DraroTorGui.access$11100(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource11300) {
            DraroTorGui.access$11300(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource11500) {
            DraroTorGui.access$11500(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource11700) {
            DraroTorGui.access$11700(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource11900) {
            DraroTorGui.access$11900(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource12100) {
            DraroTorGui.access$12100(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource12300) {
            DraroTorGui.access$12300(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource12500) {
            DraroTorGui.access$12500(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource12700) {
            DraroTorGui.access$12700(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource12900) {
            DraroTorGui.access$12900(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource13100) {
            DraroTorGui.access$13100(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource13300) {
            DraroTorGui.access$13300(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource13500) {
            DraroTorGui.access$13500(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource13700) {
            DraroTorGui.access$13700(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource13900) {
            DraroTorGui.access$13900(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource14100) {
            DraroTorGui.access$14100(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource14300) {
            DraroTorGui.access$14300(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource14500) {
            DraroTorGui.access$14500(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource14700) {
            DraroTorGui.access$14700(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource14900) {
            DraroTorGui.access$14900(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource15100) {
            DraroTorGui.access$15100(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource15300) {
            DraroTorGui.access$15300(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource15500) {
            DraroTorGui.access$15500(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource15700) {
            DraroTorGui.access$15700(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource15900) {
            DraroTorGui.access$15900(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource16100) {
            DraroTorGui.access$16100(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource16300) {
            DraroTorGui.access$16300(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource16500) {
            DraroTorGui.access$16500(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource16700) {
            DraroTorGui.access$16700(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource16900) {
            DraroTorGui.access$16900(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource17100) {
            DraroTorGui.access$17100(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource17300) {
            DraroTorGui.access$17300(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource17500) {
            DraroTorGui.access$17500(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource17700) {
            DraroTorGui.access$17700(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource17900) {
            DraroTorGui.access$17900(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource18100) {
            DraroTorGui.access$18100(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource18300) {
            DraroTorGui.access$18300(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource18500) {
            DraroTorGui.access$18500(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource18700) {
            DraroTorGui.access$18700(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource18900) {
            DraroTorGui.access$18900(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource19100) {
            DraroTorGui.access$19100(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource19300) {
            DraroTorGui.access$19300(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource19500) {
            DraroTorGui.access$19500(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource19700) {
            DraroTorGui.access$19700(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource19900) {
            DraroTorGui.access$19900(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource20100) {
            DraroTorGui.access$20100(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource20300) {
            DraroTorGui.access$20300(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource20500) {
            DraroTorGui.access$20500(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource20700) {
            DraroTorGui.access$20700(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource20900) {
            DraroTorGui.access$20900(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource21100) {
            DraroTorGui.access$21100(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource21300) {
            DraroTorGui.access$21300(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource21500) {
            DraroTorGui.access$21500(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource21700) {
            DraroTorGui.access$21700(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource21900) {
            DraroTorGui.access$21900(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource22100) {
            DraroTorGui.access$22100(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource22300) {
            DraroTorGui.access$22300(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource22500) {
            DraroTorGui.access$22500(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource22700) {
            DraroTorGui.access$22700(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource22900) {
            DraroTorGui.access$22900(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource23100) {
            DraroTorGui.access$23100(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource23300) {
            DraroTorGui.access$23300(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource23500) {
            DraroTorGui.access$23500(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource23700) {
            DraroTorGui.access$23700(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource23900) {
            DraroTorGui.access$23900(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource24100) {
            DraroTorGui.access$24100(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource24300) {
            DraroTorGui.access$24300(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource24500) {
            DraroTorGui.access$24500(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource24700) {
            DraroTorGui.access$24700(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource24900) {
            DraroTorGui.access$24900(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource25100) {
            DraroTorGui.access$25100(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource25300) {
            DraroTorGui.access$25300(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource25500) {
            DraroTorGui.access$25500(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource25700) {
            DraroTorGui.access$25700(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource25900) {
            DraroTorGui.access$25900(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource26100) {
            DraroTorGui.access$26100(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource26300) {
            DraroTorGui.access$26300(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource26500) {
            DraroTorGui.access$26500(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource26700) {
            DraroTorGui.access$26700(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource26900) {
            DraroTorGui.access$26900(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource27000) {
            DraroTorGui.access$27000(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource27200) {
            DraroTorGui.access$27200(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource27400) {
            DraroTorGui.access$27400(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource27600) {
            DraroTorGui.access$27600(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource27700) {
            DraroTorGui.access$27700(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource27900) {
            DraroTorGui.access$27900(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource28100) {
            DraroTorGui.access$28100(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource28200) {
            DraroTorGui.access$28200(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource28300) {
            DraroTorGui.access$28300(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource28400) {
            DraroTorGui.access$28400(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource28500) {
            DraroTorGui.access$28500(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource28600) {
            DraroTorGui.access$28600(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource28800) {
            DraroTorGui.access$28800(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource28900) {
            DraroTorGui.access$28900(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource29000) {
            DraroTorGui.access$29000(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource29100) {
            DraroTorGui.access$29100(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource29200) {
            DraroTorGui.access$29200(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource29300) {
            DraroTorGui.access$29300(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource29400) {
            DraroTorGui.access$29400(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource29500) {
            DraroTorGui.access$29500(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource29600) {
            DraroTorGui.access$29600(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource29700) {
            DraroTorGui.access$29700(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource29800) {
            DraroTorGui.access$29800(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource29900) {
            DraroTorGui.access$29900(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource30000) {
            DraroTorGui.access$30000(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource30200) {
            DraroTorGui.access$30200(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource30400) {
            DraroTorGui.access$30400(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource30500) {
            DraroTorGui.access$30500(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource30700) {
            DraroTorGui.access$30700(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource30900) {
            DraroTorGui.access$30900(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource31100) {
            DraroTorGui.access$31100(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource31300) {
            DraroTorGui.access$31300(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource31500) {
            DraroTorGui.access$31500(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource31700) {
            DraroTorGui.access$31700(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource31900) {
            DraroTorGui.access$31900(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource32100) {
            DraroTorGui.access$32100(this.form, event);
        }
    }

    /**
     * Hiding, resizing and showing are ignored; only moves are routed.
     */
    public final void componentHidden(ComponentEvent event) {
    }

    public final void componentMoved(ComponentEvent event) {
        // Only componentSource has a handler. Moves of any other component this router listens to
        // are ignored.
        if(event.getSource() == this.form.componentSource) {
            DraroTorGui.access$32300(this.form, event);
        }
    }

    public final void componentResized(ComponentEvent event) {
    }

    public final void componentShown(ComponentEvent event) {
    }

    /**
     * The state change is not filtered by getStateChange(), so handlers receive both SELECTED and
     * DESELECTED events. Where one change fires a deselect and then a select, the handler runs
     * twice.
     */
    public final void itemStateChanged(ItemEvent event) {
        if(event.getSource() == this.form.itemSource32500) {
            DraroTorGui.access$32500(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource3700) {
            DraroTorGui.access$32600(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource3900) {
            DraroTorGui.access$32700(this.form, event);
        }
        else if(event.getSource() == this.form.actionSource19100) {
            DraroTorGui.access$32800(this.form, event);
        }
        else if(event.getSource() == this.form.itemSource33000) {
            DraroTorGui.access$33000(this.form, event);
        }
        else if(event.getSource() == this.form.itemSource33200) {
            DraroTorGui.access$33200(this.form, event);
        }
        else if(event.getSource() == this.form.itemSource33400) {
            DraroTorGui.access$33400(this.form, event);
        }
        else if(event.getSource() == this.form.itemSource33600) {
            DraroTorGui.access$33600(this.form, event);
        }
        else if(event.getSource() == this.form.itemSource33800) {
            DraroTorGui.access$33800(this.form, event);
        }
        else if(event.getSource() == this.form.itemSource34000) {
            DraroTorGui.access$34000(this.form, event);
        }
        else if(event.getSource() == this.form.itemSource34200) {
            DraroTorGui.access$34200(this.form, event);
        }
        else if(event.getSource() == this.form.itemSource34400) {
            DraroTorGui.access$34400(this.form, event);
        }
        else if(event.getSource() == this.form.itemSource34600) {
            DraroTorGui.access$34600(this.form, event);
        }
        else if(event.getSource() == this.form.itemSource34800) {
            DraroTorGui.access$34800(this.form, event);
        }
        else if(event.getSource() == this.form.itemSource35000) {
            DraroTorGui.access$35000(this.form, event);
        }
        else if(event.getSource() == this.form.itemSource35200) {
            DraroTorGui.access$35200(this.form, event);
        }
        else if(event.getSource() == this.form.itemSource35400) {
            DraroTorGui.access$35400(this.form, event);
        }
        else if(event.getSource() == this.form.itemSource35600) {
            DraroTorGui.access$35600(this.form, event);
        }
        else if(event.getSource() == this.form.itemSource35800) {
            DraroTorGui.access$35800(this.form, event);
        }
        else if(event.getSource() == this.form.itemSource36000) {
            DraroTorGui.access$36000(this.form, event);
        }
        else if(event.getSource() == this.form.itemSource36200) {
            DraroTorGui.access$36200(this.form, event);
        }
        else if(event.getSource() == this.form.itemSource36400) {
            DraroTorGui.access$36400(this.form, event);
        }
        else if(event.getSource() == this.form.itemSource36600) {
            DraroTorGui.access$36600(this.form, event);
        }
        else if(event.getSource() == this.form.itemSource36800) {
            DraroTorGui.access$36800(this.form, event);
        }
        else if(event.getSource() == this.form.itemSource36900) {
            DraroTorGui.access$36900(this.form, event);
        }
    }

    /**
     * Presses are ignored; key handling happens on typed characters and on release.
     */
    public final void keyPressed(KeyEvent event) {
    }

    public final void keyReleased(KeyEvent event) {
        // keySource37300 and keySource37500 also appear in keyTyped, so one keystroke on either
        // reaches two different handlers. keySource37100 gets only the release.
        if(event.getSource() == this.form.keySource37100) {
            DraroTorGui.access$37100(this.form, event);
        }
        else if(event.getSource() == this.form.keySource37300) {
            DraroTorGui.access$37300(this.form, event);
        }
        else if(event.getSource() == this.form.keySource37500) {
            DraroTorGui.access$37500(this.form, event);
        }
    }

    /**
     * A typed event carries the produced character and no key code, while a release carries the
     * key code. AWT delivers pressed, then typed, then released, so these handlers run before the
     * keyReleased ones for the same keystroke.
     */
    public final void keyTyped(KeyEvent event) {
        if(event.getSource() == this.form.keySource37300) {
            DraroTorGui.access$37600(this.form, event);
        }
        else if(event.getSource() == this.form.keySource37500) {
            DraroTorGui.access$37700(this.form, event);
        }
    }

    /**
     * A click is reported only when press and release happen without the mouse moving, so a drag
     * never reaches these handlers. A double click arrives as two clicked events, with
     * getClickCount() of 1 and then 2, so each handler runs twice unless it checks the count.
     */
    public final void mouseClicked(MouseEvent event) {
        if(event.getSource() == this.form.mouseSource37800) {
            DraroTorGui.access$37800(this.form, event);
        }
        else if(event.getSource() == this.form.mouseSource38000) {
            DraroTorGui.access$38000(this.form, event);
        }
        else if(event.getSource() == this.form.keySource37500) {
            // keySource37500 is also routed in keyReleased and keyTyped. Its mouse handler is
            // separate from both key handlers.
            DraroTorGui.access$38100(this.form, event);
        }
    }

    /**
     * Entering, leaving, pressing and releasing are ignored; only completed clicks are routed.
     */
    public final void mouseEntered(MouseEvent event) {
    }

    public final void mouseExited(MouseEvent event) {
    }

    public final void mousePressed(MouseEvent event) {
    }

    public final void mouseReleased(MouseEvent event) {
    }

    /**
     * This fires each time the source or one of its ancestors becomes visible or joins a showing
     * hierarchy, so the handler can run more than once over the form's life.
     */
    public final void ancestorAdded(AncestorEvent event) {
        // Only ancestorSource is routed. Ancestor events from any other component this router is
        // registered on are ignored.
        if(event.getSource() == this.form.ancestorSource) {
            DraroTorGui.access$38300(this.form, event);
        }
    }

    /**
     * Moves of the ancestor chain and removal from the hierarchy are ignored.
     */
    public final void ancestorMoved(AncestorEvent event) {
    }

    public final void ancestorRemoved(AncestorEvent event) {
    }
}
