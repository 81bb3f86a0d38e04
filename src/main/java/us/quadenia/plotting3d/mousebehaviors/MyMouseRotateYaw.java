/*
 * Turns its TransformGroup about the z axis while the left button drags: the horizontal motion in
 * pixels times the factor gives the angle in radians.
 */
package us.quadenia.plotting3d.mousebehaviors;

import java.awt.event.MouseEvent;

import javax.media.j3d.Transform3D;

public class MyMouseRotateYaw extends MyMouseDragBehavior
{
   private double factor = 0.03;

   public MyMouseRotateYaw()
   {
      super(MouseEvent.BUTTON1_DOWN_MASK);
   }

   public void setFactor(double factor)
   {
      this.factor = factor;
   }

   protected void drag(int dx, int dy)
   {
      Transform3D yaw = new Transform3D();
      yaw.rotZ(dx * factor);
      currXform.mul(yaw);
   }
}
