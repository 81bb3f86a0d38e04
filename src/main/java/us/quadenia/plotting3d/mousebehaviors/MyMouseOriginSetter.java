/*
 * Re-centres the orbit on a picked point. A double-click with the left button picks the closest
 * geometry under the mouse in the given Locale and moves the translation of the given
 * TransformGroup (the orbit root) to the picked point in world coordinates, keeping its rotation.
 * A double-click that hits nothing changes nothing.
 */
package us.quadenia.plotting3d.mousebehaviors;

import com.sun.j3d.utils.pickfast.PickCanvas;

import java.awt.AWTEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.media.j3d.Behavior;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Locale;
import javax.media.j3d.PickInfo;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.WakeupOnAWTEvent;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class MyMouseOriginSetter extends Behavior
{
   private final PickCanvas pickCanvas;
   private final TransformGroup originGroup;
   private final WakeupOnAWTEvent clicked = new WakeupOnAWTEvent(MouseEvent.MOUSE_CLICKED);

   public MyMouseOriginSetter(Canvas3D canvas, Locale locale, TransformGroup originGroup)
   {
      this.originGroup = originGroup;
      pickCanvas = new PickCanvas(canvas, locale);
      pickCanvas.setMode(PickInfo.PICK_GEOMETRY);
      pickCanvas.setFlags(PickInfo.LOCAL_TO_VWORLD | PickInfo.CLOSEST_INTERSECTION_POINT);
   }

   public void initialize()
   {
      wakeupOn(clicked);
   }

   public void processStimulus(Enumeration criteria)
   {
      for (AWTEvent event : clicked.getAWTEvent())
      {
         MouseEvent click = (MouseEvent) event;
         if (click.getClickCount() == 2 && click.getButton() == MouseEvent.BUTTON1)
         {
            pickCanvas.setShapeLocation(click);
            PickInfo picked = pickCanvas.pickClosest();
            if (picked != null)
            {
               // The intersection point is given in the picked node's local coordinates.
               Point3d point = picked.getClosestIntersectionPoint();
               picked.getLocalToVWorld().transform(point);
               Transform3D origin = new Transform3D();
               originGroup.getTransform(origin);
               origin.setTranslation(new Vector3d(point));
               originGroup.setTransform(origin);
            }
         }
      }
      wakeupOn(clicked);
   }
}
