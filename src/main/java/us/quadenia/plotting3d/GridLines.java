/*
 * The world's grid: straight gray lines in the z = 0 plane, one unit apart, from -size to size in
 * x and in y.
 */
package us.quadenia.plotting3d;

import javax.media.j3d.Geometry;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.LineArray;
import javax.media.j3d.Shape3D;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;

public class GridLines extends Shape3D
{
   public GridLines(int size)
   {
      setGeometry(createLines(size));
   }

   private Geometry createLines(int size)
   {
      // Each of the 2·size+1 positions gives one line along x and one along y, two vertices each.
      LineArray lines = new LineArray(4 * (2 * size + 1), GeometryArray.COORDINATES | GeometryArray.COLOR_3);
      int vertex = 0;
      for (int i = -size; i <= size; i++)
      {
         lines.setCoordinate(vertex++, new Point3d(-size, i, 0));
         lines.setCoordinate(vertex++, new Point3d(size, i, 0));
         lines.setCoordinate(vertex++, new Point3d(i, -size, 0));
         lines.setCoordinate(vertex++, new Point3d(i, size, 0));
      }
      for (int i = 0; i < vertex; i++)
      {
         lines.setColor(i, new Color3f(0.5f, 0.5f, 0.5f));
      }

      return lines;
   }
}
