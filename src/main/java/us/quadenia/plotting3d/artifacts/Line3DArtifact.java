/*
 * A line artifact drawn as a Bar between two points, using the current appearance and a thickness
 * that defaults to 0.25. Setting the points, the thickness or the appearance rebuilds it, and
 * while either point is null nothing is drawn.
 */
package us.quadenia.plotting3d.artifacts;

import java.io.Serializable;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.vecmath.Point3d;

import us.quadenia.plotting3d.Bar;

public class Line3DArtifact extends Artifact3D implements Serializable
{
    private Point3d point1;
    private Point3d point2;
    private float lineThickness = 0.25f;
    
    public Line3DArtifact(String id) 
    {
        super(id);
        setUpGraphics();
    }
    
    public Line3DArtifact(String id, Point3d point1, Point3d point2)
    {
       super(id);
       this.point1 = point1;
       this.point2 = point2;
       setUpGraphics();
    }
    
    public Line3DArtifact(String id, Point3d point1, Point3d point2, Appearance app)
    {
      super(id);
      this.app = app;
      this.point1 = point1;
      this.point2 = point2;
      setUpGraphics();
    }
    
    
    public void setPoints(Point3d point1, Point3d point2)
    {
       this.point1 = point1;
       this.point2 = point2;
       setUpGraphics();
    }
    
    /**
     * The value becomes the Bar's thickness argument, and the bar is rebuilt.
     */
    public void setLineradiusInMeters(float meters)
    {
       this.lineThickness = meters;
       setUpGraphics();
    }
    
    /**
     * The bar group currently shown, kept so the next rebuild can remove it.
     */
    BranchGroup previousGraphics = new BranchGroup();

   protected void setUpGraphics() 
   {
      
      if((point1 != null) && (point2 != null))
      {
         Bar line = new Bar(point1, point2, app, lineThickness);
         
         BranchGroup bar = new BranchGroup();
         bar.setCapability(BranchGroup.ALLOW_DETACH); 
         bar.addChild(line);
         // The new bar is attached before the old one is removed, so there is never a moment when
         // neither is attached.
         graphicsGoHere.addChild(bar);
         graphicsGoHere.removeChild(previousGraphics);
         previousGraphics = bar;
      }
      
   }
}
