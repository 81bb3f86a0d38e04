/*
 * A solid round bar of a given radius from one point to another: a Cylinder, which j3dutils builds
 * along the y axis and centred on the origin, turned onto the segment and moved to its middle.
 */
package us.quadenia.plotting3d;

import com.sun.j3d.utils.geometry.Cylinder;

import javax.media.j3d.Appearance;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class Bar extends TransformGroup
{
   public Bar(Point3d start, Point3d end, Appearance app, float radius)
   {
      Vector3d direction = new Vector3d(end);
      direction.sub(start);
      float length = (float) direction.length();

      // The turn from y onto the segment is about y × direction. For a segment along -y that axis
      // is zero and the turn is none, which draws the same bar.
      Vector3d yAxis = new Vector3d(0, 1, 0);
      Vector3d axis = new Vector3d();
      axis.cross(yAxis, direction);
      Transform3D transform = new Transform3D();
      transform.set(new AxisAngle4d(axis, yAxis.angle(direction)));

      Vector3d middle = new Vector3d(start);
      middle.interpolate(new Vector3d(end), 0.5);
      transform.setTranslation(middle);
      setTransform(transform);

      addChild(new Cylinder(radius, length, Cylinder.GENERATE_NORMALS, app));
   }
}
