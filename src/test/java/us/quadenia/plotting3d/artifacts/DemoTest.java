/*
 * Runs the Plotter3D demo on a daemon thread and finds its window among open frames. It then polls
 * until only the four expected artifacts remain and the camera offset is set, and checks that box2
 * moves while staying at distance 2 with z at 0.
 */
package us.quadenia.plotting3d.artifacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static us.quadenia.plotting3d.TestSupport.cameraOffset;
import static us.quadenia.plotting3d.TestSupport.translationOf;
import static us.quadenia.plotting3d.TestSupport.waitFor;

import java.awt.Frame;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JFrame;
import javax.vecmath.Vector3d;

import org.junit.Test;

import us.quadenia.plotting3d.Plotter3D;

public class DemoTest
{
   private static Plotter3D demoPlotter()
   {
      // Returns null until a showing frame titled "Plotter Test" exists, so callers poll it.
      for (Frame frame : Frame.getFrames())
      {
         if ("Plotter Test".equals(frame.getTitle()) && frame.isShowing())
         {
            return (Plotter3D) ((JFrame) frame).getContentPane().getComponent(0);
         }
      }
      return null;
   }

   private static Set<String> ids(Plotter3D plotter)
   {
      Set<String> ids = new TreeSet<String>();
      for (Artifact3D artifact : plotter.getArtifacts())
      {
         ids.add(artifact.getID());
      }
      return ids;
   }

   @Test
   public void demoShowsTheLineAndThreeBoxesWithBox2Circling() throws Exception
   {
      Thread demo = new Thread(() -> Plotter3D.main(new String[0]));
      // Daemon, so the demo thread cannot keep the JVM alive.
      demo.setDaemon(true);
      demo.start();
      waitFor("the demo window shows", () -> demoPlotter() != null);
      Plotter3D plotter = demoPlotter();
      waitFor("only the line and the boxes stay", () -> ids(plotter).equals(Set.of("line", "box1", "box2", "box3")));
      waitFor("the camera is placed", () -> cameraOffset(plotter.getVirtualCamera()).equals(new Vector3d(0, 0, 15)));

      Artifact3D box2 = plotter.getArtifact("box2");
      Vector3d before = translationOf(box2.mainGroup);
      // Samples taken 300 ms apart must differ for box2 to count as animated.
      Thread.sleep(300);
      Vector3d after = translationOf(box2.mainGroup);
      assertNotEquals(before, after);
      assertEquals(2, after.length(), 1e-6);
      assertEquals(0, after.z, 0);
   }
}
