/*
 * Moves its TransformGroup along z while the middle button drags, by the vertical motion in pixels
 * times the factor.
 */
package us.quadenia.plotting3d.mousebehaviors;

import java.awt.event.MouseEvent;

import javax.media.j3d.Transform3D;
import javax.vecmath.Vector3d;

public class MyMouseZoom extends MyMouseDragBehavior
{
   private double factor = 0.04;

   public MyMouseZoom()
   {
      super(MouseEvent.BUTTON2_DOWN_MASK);
   }

   protected void drag(int dx, int dy)
   {
      Transform3D zoom = new Transform3D();
      zoom.setTranslation(new Vector3d(0, 0, dy * factor));
      currXform.mul(zoom, currXform);
   }
}
