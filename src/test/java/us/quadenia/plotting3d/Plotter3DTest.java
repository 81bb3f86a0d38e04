/*
 * Checks Plotter3D's bookkeeping of artifacts by id: adding, replacing and removing them, whether
 * each one ends up live in the scene, and the lists handed to its listener. JUnit builds a new
 * instance for each test method, so every test starts with an empty plotter and an empty notified
 * list. notified keeps the lists in the order they arrive, so index 0 is the first change and the
 * last entry is the latest.
 */
package us.quadenia.plotting3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Point3d;

import org.junit.Test;

import us.quadenia.plotting3d.artifacts.Artifact3D;
import us.quadenia.plotting3d.artifacts.Line3DArtifact;
import us.quadenia.plotting3d.artifacts.Point3DArtifact;

public class Plotter3DTest
{
   private final Plotter3D plotter = new Plotter3D();
   /**
    * One entry for each change the plotter reports; the tests read its size to show that a change
    * was refused and read its entries to see the list at that moment.
    */
   private final List<List<Artifact3D>> notified = new ArrayList<List<Artifact3D>>();

   public Plotter3DTest()
   {
      // Registered in the constructor, so it catches every change the test makes, including the
      // first add.
      plotter.addArtifactsChangedListener(list -> notified.add(list));
   }

   /**
    * Each point sits at (1, 1, 1) in black, so the tests tell artifacts apart only by id and by
    * identity.
    */
   private static Point3DArtifact point(String id)
   {
      return new Point3DArtifact(id, new Point3d(1, 1, 1), Tools.setApp(java.awt.Color.BLACK));
   }

   /**
    * A second artifact with an id already held is not shown, leaves the first in place and sends
    * no notification. Removing an artifact whose id was never added also sends none. Removing the
    * first sends the second notification, an empty list.
    */
   @Test
   public void addsShowsAndRemovesByIdReportingRepeatsAndUnknowns()
   {
      Point3DArtifact first = point("a");
      plotter.addArtifact3D(first);
      assertTrue(first.isLive());
      assertSame(first, plotter.getArtifact("a"));
      assertEquals(List.of(first), notified.get(0));

      Point3DArtifact repeat = point("a");
      plotter.addArtifact3D(repeat);
      assertFalse(repeat.isLive());
      assertSame(first, plotter.getArtifact("a"));
      assertEquals(1, notified.size());

      // This artifact was never added, and the count staying at 1 shows the plotter ignored it.
      plotter.removeArtifact3D(point("unknown"));
      assertEquals(1, notified.size());

      plotter.removeArtifact3D(first);
      assertFalse(first.isLive());
      assertNull(plotter.getArtifact("a"));
      assertTrue(notified.get(1).isEmpty());
   }

   /**
    * Replacing "a" with an artifact whose id is "b" leaves it findable only by "b". Replacing an
    * id the plotter does not hold shows nothing and leaves the list as it was.
    */
   @Test
   public void replacesDetachingTheOldAndShowingTheNew()
   {
      Point3DArtifact old = point("a");
      Point3DArtifact replacement = point("b");
      plotter.addArtifact3D(old);
      plotter.replaceArtifact("a", replacement);
      assertFalse(old.isLive());
      assertTrue(replacement.isLive());
      assertNull(plotter.getArtifact("a"));
      assertSame(replacement, plotter.getArtifact("b"));
      assertEquals(List.of(replacement), notified.get(notified.size() - 1));

      Point3DArtifact stranger = point("c");
      plotter.replaceArtifact("unknown", stranger);
      assertFalse(stranger.isLive());
      assertEquals(List.of(replacement), plotter.getArtifacts());
   }

   /**
    * "point1" and "point2a" share the prefix "point" and "line" does not, so only the line
    * survives the first removal.
    */
   @Test
   public void removesAllOrThoseWhosePrefixMatches()
   {
      Point3DArtifact point1 = point("point1");
      Point3DArtifact point2a = point("point2a");
      Line3DArtifact line = new Line3DArtifact("line", new Point3d(0, 0, 0), new Point3d(1, 0, 0));
      plotter.addArtifact3D(point1);
      plotter.addArtifact3D(point2a);
      plotter.addArtifact3D(line);

      plotter.removeArtifactsStartingWith("point");
      assertFalse(point1.isLive());
      assertFalse(point2a.isLive());
      assertTrue(line.isLive());
      assertEquals(List.of(line), plotter.getArtifacts());

      plotter.removeAllArtifacts();
      assertFalse(line.isLive());
      assertTrue(plotter.getArtifacts().isEmpty());
      assertTrue(notified.get(notified.size() - 1).isEmpty());
   }

   /**
    * Clearing the returned list leaves the plotter's own list of one artifact as it was.
    */
   @Test
   public void getArtifactsGivesAFreshList()
   {
      plotter.addArtifact3D(point("a"));
      plotter.getArtifacts().clear();
      assertEquals(1, plotter.getArtifacts().size());
   }
}
