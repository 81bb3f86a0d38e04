/*
 * Static helpers: a sleep that swallows interruption, extension of a segment past its end point in
 * 2D and 3D, and builders of a colored Java 3D Appearance, as used by Plotter3D.main for point
 * artifacts.
 */
package us.quadenia.plotting3d;

import java.awt.Color;

import javax.media.j3d.Appearance;
import javax.media.j3d.Material;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Color3f;
import javax.vecmath.Point2d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector2d;
import javax.vecmath.Vector3d;

public class Tools
{
   public static void sleep(int time)
   {
      try
      {
         Thread.sleep(time);
      }
      catch (Exception e)
      {
         // Any exception, interruption included, is printed and the method returns early.
         e.printStackTrace();
      }
   }

   public static Point2d getOutSidePoint(Point2d start, Point2d end, double ammount)
   {
      // Moves end further along the start-to-end direction by ammount. For start (0,0), end (3,4)
      // and ammount 5, the unit direction is (0.6,0.8), the offset is (3,4) and the result is
      // (6,8). A negative ammount steps back toward start.
      Vector2d v = new Vector2d(end);
      v.sub(start);
      v.normalize();
      v.scale(ammount);

      Point2d newPoint = new Point2d(end);
      newPoint.add(v);

      return (newPoint);
   }
   
   public static Point3d getOutSidePoint(Point3d start, Point3d end, double ammount)
   {
      Vector3d v = new Vector3d(end);
      v.sub(start);
      v.normalize();
      v.scale(ammount);

      Point3d newPoint = new Point3d(end);
      newPoint.add(v);

      return (newPoint);
   }

   public static Appearance setApp(Color color, double trans)
   {
      Appearance app = new Appearance();
      Material mat = new Material();
      mat.setDiffuseColor(new Color3f(color));
      mat.setSpecularColor(new Color3f(color));
      mat.setShininess(5.0f);
      app.setTransparencyAttributes(new TransparencyAttributes(TransparencyAttributes.FASTEST, (float) trans));
      app.setMaterial(mat);
      app.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_WRITE);

      return (app);
   }

   public static Appearance setApp(Color color)
   {
      Appearance app = new Appearance();
      Material mat = new Material();
      mat.setDiffuseColor(new Color3f(color));
      mat.setSpecularColor(new Color3f(color));
      mat.setShininess(5.0f);
      app.setMaterial(mat);
      app.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_WRITE);

      return (app);
   }
}
