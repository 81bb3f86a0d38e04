package us.quadenia.plotting3d.artifacts;

import com.sun.j3d.utils.geometry.Sphere;

import java.io.Serializable;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * A point drawn as a small sphere. The sphere is built at the origin of mainGroup, and the point
 * places mainGroup.
 */
public class Point3DArtifact extends Artifact3D implements Serializable
{
   private Point3d point;

   /**
    * Draws nothing until setPoint supplies the point.
    */
   public Point3DArtifact(String id)
   {
      super(id);
   }

   public Point3DArtifact(String id, Point3d point, Appearance app)
   {
      super(id);
      this.app = app;
      setPoint(point);
   }

   /**
    * Moves the sphere without rebuilding it; the first point also builds it.
    */
   public void setPoint(Point3d point)
   {
      boolean drawn = (this.point != null);
      this.point = point;
      Transform3D tranform = new Transform3D();
      tranform.setTranslation(new Vector3d(point));
      mainGroup.setTransform(tranform);
      if (!drawn)
      {
         setUpGraphics();
      }
   }

   protected void setUpGraphics()
   {
      if (point != null)
      {
         graphicsGoHere.removeAllChildren();

         BranchGroup sphereGroup = new BranchGroup();
         sphereGroup.setCapability(BranchGroup.ALLOW_DETACH);
         sphereGroup.addChild(new Sphere(0.1f, Sphere.GENERATE_NORMALS, app));
         graphicsGoHere.addChild(sphereGroup);
      }
   }
}
