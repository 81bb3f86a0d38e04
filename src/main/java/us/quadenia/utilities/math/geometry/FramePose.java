/*
 * A position and an orientation in one reference frame.
 */
package us.quadenia.utilities.math.geometry;

import javax.media.j3d.Transform3D;
import javax.vecmath.Vector3d;

public class FramePose
{
   private final FramePoint position;
   private final Orientation orientation;

   public FramePose(FramePoint position, Orientation orientation)
   {
      this.position = position;
      this.orientation = orientation;
   }

   /**
    * The frame's origin, with no rotation.
    */
   public FramePose(ReferenceFrame frame)
   {
      this(new FramePoint(frame, 0.0, 0.0, 0.0), new Orientation(frame));
   }

   public double getX()
   {
      return position.x;
   }

   public double getY()
   {
      return position.y;
   }

   public double getZ()
   {
      return position.z;
   }

   public double getYaw()
   {
      return orientation.yaw;
   }

   public double getPitch()
   {
      return orientation.pitch;
   }

   public double getRoll()
   {
      return orientation.roll;
   }

   /**
    * Writes the rotation Rz(yaw)·Ry(pitch)·Rx(roll) and the translation (x, y, z) into transform.
    */
   public void getTransform3D(Transform3D transform)
   {
      transform.setEuler(new Vector3d(orientation.roll, orientation.pitch, orientation.yaw));
      transform.setTranslation(new Vector3d(position.x, position.y, position.z));
   }
}
