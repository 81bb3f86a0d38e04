/*
 * Turns its TransformGroup while the left button drags: about x by the vertical motion in pixels
 * times the y factor, and about y by the horizontal motion times the x factor, in radians.
 */
package us.quadenia.plotting3d.mousebehaviors;

import java.awt.event.MouseEvent;

import javax.media.j3d.Transform3D;

public class MyMouseRotatePitch extends MyMouseDragBehavior
{
   private double xFactor = 0.03;
   private double yFactor = 0.03;

   public MyMouseRotatePitch()
   {
      super(MouseEvent.BUTTON1_DOWN_MASK);
   }

   public void setFactor(double xFactor, double yFactor)
   {
      this.xFactor = xFactor;
      this.yFactor = yFactor;
   }

   protected void drag(int dx, int dy)
   {
      Transform3D turn = new Transform3D();
      turn.rotX(dy * yFactor);
      currXform.mul(turn);
      turn.rotY(dx * xFactor);
      currXform.mul(turn);
   }
}
