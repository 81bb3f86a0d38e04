/*
 * Checks three static helpers of Tools: the point past a segment's end, the Appearance built from
 * a colour, and how sleep treats an interrupt.
 */
package us.quadenia.plotting3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import javax.media.j3d.Appearance;
import javax.vecmath.Color3f;
import javax.vecmath.Point2d;
import javax.vecmath.Point3d;

import org.junit.Test;

public class ToolsTest
{
   /**
    * From (0, 0) to (3, 4) is a length of 5, so 5 more along the unit direction (0.6, 0.8) gives
    * (6, 8); the 3D case is the same in y and z, with x held at 1.
    */
   @Test
   public void outsidePointExtendsTheSegmentPastItsEnd()
   {
      assertEquals(new Point2d(6, 8), Tools.getOutSidePoint(new Point2d(0, 0), new Point2d(3, 4), 5));
      assertEquals(new Point3d(1, 6, 8), Tools.getOutSidePoint(new Point3d(1, 0, 0), new Point3d(1, 3, 4), 5));
   }

   /**
    * The diffuse colour is checked on one appearance and the specular colour on the other. Only
    * the form with a transparency attaches TransparencyAttributes.
    */
   @Test
   public void setAppColoursTheMaterialAndSetsTransparencyOnlyWhenGiven()
   {
      Appearance transparent = Tools.setApp(Color.RED, 0.25);
      Color3f colour = new Color3f();
      transparent.getMaterial().getDiffuseColor(colour);
      assertEquals(new Color3f(Color.RED), colour);
      assertEquals(0.25f, transparent.getTransparencyAttributes().getTransparency(), 0);

      Appearance opaque = Tools.setApp(Color.BLUE);
      opaque.getMaterial().getSpecularColor(colour);
      assertEquals(new Color3f(Color.BLUE), colour);
      assertNull(opaque.getTransparencyAttributes());
   }

   /**
    * The pending interrupt makes the 5 s sleep return at once. The interrupt flag must not still
    * be set afterwards, or the 200 ms sleep would also return at once and the second check would
    * fail.
    */
   @Test
   public void sleepReturnsEarlyWhenInterrupted()
   {
      long start = System.currentTimeMillis();
      Thread.currentThread().interrupt();
      Tools.sleep(5000);
      assertTrue(System.currentTimeMillis() - start < 1000);
      Tools.sleep(200);
      assertTrue(System.currentTimeMillis() - start >= 200);
   }
}
