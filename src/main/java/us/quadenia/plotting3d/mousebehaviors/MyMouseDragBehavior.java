/*
 * A behavior driven by drags with one mouse button: each step of the drag hands the motion in
 * pixels to drag, which changes currXform, the transform of the behavior's TransformGroup.
 * j3dutils' own drag behaviors tell the buttons apart by the Alt and Meta flags, which Java 17 no
 * longer sets for the middle and right buttons, so these check the button itself.
 */
package us.quadenia.plotting3d.mousebehaviors;

import com.sun.j3d.utils.behaviors.mouse.MouseBehavior;

import java.awt.AWTEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;

import javax.media.j3d.WakeupOnAWTEvent;

public abstract class MyMouseDragBehavior extends MouseBehavior
{
   private final int buttonMask;

   protected MyMouseDragBehavior(int buttonMask)
   {
      super(0);
      this.buttonMask = buttonMask;
   }

   /**
    * Java 3D hands over the events of one frame grouped by kind, so they are put back in the order
    * they happened before a press and the drags after it are told apart.
    */
   public void processStimulus(Enumeration criteria)
   {
      ArrayList<MouseEvent> events = new ArrayList<MouseEvent>();
      while (criteria.hasMoreElements())
      {
         Object wakeup = criteria.nextElement();
         if (wakeup instanceof WakeupOnAWTEvent)
         {
            for (AWTEvent event : ((WakeupOnAWTEvent) wakeup).getAWTEvent())
            {
               events.add((MouseEvent) event);
            }
         }
      }
      events.sort(Comparator.comparingLong(MouseEvent::getWhen));
      for (MouseEvent mouse : events)
      {
         if (mouse.getID() == MouseEvent.MOUSE_DRAGGED && (mouse.getModifiersEx() & buttonMask) != 0)
         {
            transformGroup.getTransform(currXform);
            drag(mouse.getX() - x_last, mouse.getY() - y_last);
            transformGroup.setTransform(currXform);
         }
         x_last = mouse.getX();
         y_last = mouse.getY();
      }
      wakeupOn(mouseCriterion);
   }

   protected abstract void drag(int dx, int dy);
}
