/*
 * A frame of reference for points and poses. Only the world frame (z up) is used, so it is the one
 * instance there is.
 */
package us.quadenia.utilities.math.geometry;

public class ReferenceFrame
{
   private static final ReferenceFrame worldFrame = new ReferenceFrame();

   private ReferenceFrame()
   {
   }

   public static ReferenceFrame getWorldFrame()
   {
      return worldFrame;
   }
}
