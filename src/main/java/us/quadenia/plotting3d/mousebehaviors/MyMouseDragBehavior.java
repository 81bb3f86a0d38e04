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

   public void processStimulus(Enumeration criteria)
   {
      while (criteria.hasMoreElements())
      {
         Object wakeup = criteria.nextElement();
         if (wakeup instanceof WakeupOnAWTEvent)
         {
            for (AWTEvent event : ((WakeupOnAWTEvent) wakeup).getAWTEvent())
            {
               MouseEvent mouse = (MouseEvent) event;
               if (mouse.getID() == MouseEvent.MOUSE_DRAGGED && (mouse.getModifiersEx() & buttonMask) != 0)
               {
                  transformGroup.getTransform(currXform);
                  drag(mouse.getX() - x_last, mouse.getY() - y_last);
                  transformGroup.setTransform(currXform);
               }
               x_last = mouse.getX();
               y_last = mouse.getY();
            }
         }
      }
      wakeupOn(mouseCriterion);
   }

   protected abstract void drag(int dx, int dy);
}
