/*
 * A point given in a reference frame.
 */
package us.quadenia.utilities.math.geometry;

public class FramePoint
{
   final ReferenceFrame frame;
   final double x;
   final double y;
   final double z;

   public FramePoint(ReferenceFrame frame, double x, double y, double z)
   {
      this.frame = frame;
      this.x = x;
      this.y = y;
      this.z = z;
   }
}
