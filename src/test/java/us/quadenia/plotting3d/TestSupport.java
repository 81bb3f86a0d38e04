/*
 * Helpers the tests share: one shows a Plotter3D in a JFrame built on the AWT event thread, one
 * polls for a condition that Java 3D's own threads bring about, and the rest read a
 * TransformGroup's transform or translation into new objects.
 */
package us.quadenia.plotting3d;

import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.util.function.BooleanSupplier;

import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.swing.JFrame;
import javax.vecmath.Vector3d;

/**
 * Shows a Plotter3D in a frame and waits for what Java 3D does on its own threads.
 */
public class TestSupport
{
   public static Plotter3D showPlotter() throws Exception
   {
      Plotter3D plotter = new Plotter3D();
      EventQueue.invokeAndWait(() ->
      {
         JFrame frame = new JFrame("test");
         frame.getContentPane().add(plotter);
         frame.pack();
         frame.setVisible(true);
      });
      waitFor("the canvas is shown", () -> plotter.getVirtualCamera().getCanvas().isShowing());
      // A further second after the canvas shows, before any test reads pixels or picks.
      Thread.sleep(1000);
      return plotter;
   }

   public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException
   {
      // Polls up to 100 times, 100 ms apart, about ten seconds, then tests the condition once
      // more, so a timeout fails with the given message.
      for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
      {
         Thread.sleep(100);
      }
      assertTrue("timed out waiting until " + what, condition.getAsBoolean());
   }

   public static Transform3D transformOf(TransformGroup group)
   {
      Transform3D transform = new Transform3D();
      group.getTransform(transform);
      return transform;
   }

   public static Vector3d translationOf(TransformGroup group)
   {
      Vector3d translation = new Vector3d();
      transformOf(group).get(translation);
      return translation;
   }

   /**
    * The camera's distance from the orbit centre is the z of this translation, as
    * VirtualCameraTest's checks show.
    */
   public static Vector3d cameraOffset(VirtualCamera camera)
   {
      return translationOf(camera.cameraXfrGroup);
   }
}
