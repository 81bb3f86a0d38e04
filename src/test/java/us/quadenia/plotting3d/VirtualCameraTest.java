/*
 * Checks how VirtualCamera keeps its view in a chain of TransformGroups: the orbit centre as the
 * translation of orbitXfrGroup, yaw about z in orbitYawGroup, pitch about x in orbitPitchGroup,
 * and distance as the z translation of cameraXfrGroup, with cameraYawGroup and cameraPitchGroup
 * left at identity. Neither test needs a screen.
 */
package us.quadenia.plotting3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static us.quadenia.plotting3d.TestSupport.transformOf;
import static us.quadenia.plotting3d.TestSupport.translationOf;

import javax.media.j3d.Transform3D;
import javax.vecmath.Vector3d;

import org.junit.Test;

import us.quadenia.utilities.math.geometry.FramePoint;
import us.quadenia.utilities.math.geometry.FramePose;
import us.quadenia.utilities.math.geometry.Orientation;
import us.quadenia.utilities.math.geometry.ReferenceFrame;

public class VirtualCameraTest
{
   /**
    * Translations are compared exactly; the rotations come from sines and cosines, so they are
    * compared within 1e-9.
    */
   private static void assertChain(VirtualCamera camera, Vector3d centre, double yaw, double pitch, double distance)
   {
      assertEquals(centre, translationOf(camera.orbitXfrGroup));
      Transform3D expected = new Transform3D();
      expected.rotZ(yaw);
      assertTrue(expected.epsilonEquals(transformOf(camera.orbitYawGroup), 1e-9));
      expected.rotX(pitch);
      assertTrue(expected.epsilonEquals(transformOf(camera.orbitPitchGroup), 1e-9));
      assertEquals(new Vector3d(0, 0, distance), translationOf(camera.cameraXfrGroup));
      assertEquals(new Transform3D(), transformOf(camera.cameraYawGroup));
      assertEquals(new Transform3D(), transformOf(camera.cameraPitchGroup));
   }

   @Test
   public void startValuesAndInitialLocationSetTheTransformChain()
   {
      // A world is initialized before this camera is built on its own, outside a Plotter3D.
      new PlotterWorld().initialize();
      VirtualCamera camera = new VirtualCamera(1, 2, 3, 0.5, 0.25, 15);
      assertChain(camera, new Vector3d(1, 2, 3), 0.5, 0.25, 15);

      // The pitch of 45 is stored as rotX(45), in radians as given, with no conversion from
      // degrees.
      camera.setCameraInitialLocation(0, 0, 0, 0, 45, 7);
      assertChain(camera, new Vector3d(0, 0, 0), 0, 45, 7);
   }

   /**
    * setCameraPose puts both the pose's position and its rotation on orbitXfrGroup and leaves the
    * distance at 10. For a yaw of 0.3 the expected Euler angles are a roll of 90°, a pitch of 0
    * and a yaw of 0.3 − 90°.
    */
   @Test
   public void cameraPoseMovesOnlyTheOrbitRoot()
   {
      VirtualCamera camera = new Plotter3D().getVirtualCamera();
      FramePose pose = new FramePose(new FramePoint(ReferenceFrame.getWorldFrame(), 4, 5, 6),
         new Orientation(ReferenceFrame.getWorldFrame(), 0.3, 0, 0));
      camera.setCameraPose(pose);
      assertEquals(new Vector3d(4, 5, 6), translationOf(camera.orbitXfrGroup));
      Transform3D rotation = new Transform3D();
      rotation.setEuler(new Vector3d(Math.toRadians(90), 0, 0.3 - Math.toRadians(90)));
      rotation.setTranslation(new Vector3d(4, 5, 6));
      assertTrue(rotation.epsilonEquals(transformOf(camera.orbitXfrGroup), 1e-9));
      assertEquals(new Vector3d(0, 0, 10), translationOf(camera.cameraXfrGroup));
   }
}
