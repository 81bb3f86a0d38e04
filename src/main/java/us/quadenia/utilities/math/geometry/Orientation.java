/*
 * A rotation given in a reference frame as angles in radians: yaw about z, pitch about y and roll
 * about x.
 */
package us.quadenia.utilities.math.geometry;

public class Orientation
{
   final ReferenceFrame frame;
   final double yaw;
   final double pitch;
   final double roll;

   /**
    * No rotation.
    */
   public Orientation(ReferenceFrame frame)
   {
      this(frame, 0.0, 0.0, 0.0);
   }

   public Orientation(ReferenceFrame frame, double yaw, double pitch, double roll)
   {
      this.frame = frame;
      this.yaw = yaw;
      this.pitch = pitch;
      this.roll = roll;
   }
}
