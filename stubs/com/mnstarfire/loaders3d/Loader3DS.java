/*
 * Stand-in for the 3DS loader com.mnstarfire.loaders3d.Loader3DS, which no registry here serves.
 * It has only the members this project calls, and hands the loading on to the 3DS loader of
 * Debian's java3ds-fileloader (com.microcrowd.loader.java3d.max3ds.Loader3DS).
 */
package com.mnstarfire.loaders3d;

import com.sun.j3d.loaders.Scene;

import java.io.FileNotFoundException;
import java.util.Enumeration;

import javax.media.j3d.Appearance;
import javax.media.j3d.Group;
import javax.media.j3d.Node;
import javax.media.j3d.Shape3D;
import javax.media.j3d.TextureAttributes;

public class Loader3DS
{
   private final com.microcrowd.loader.java3d.max3ds.Loader3DS loader = new com.microcrowd.loader.java3d.max3ds.Loader3DS();
   private boolean textureLighting = false;

   /**
    * Textures of what is loaded afterwards are lit: their colour is modulated by the material's
    * lighting instead of replacing it.
    */
   public void setTextureLightingOn()
   {
      textureLighting = true;
   }

   public Scene load(String fileName) throws FileNotFoundException
   {
      Scene scene = loader.load(fileName);
      if (textureLighting)
      {
         lightTextures(scene.getSceneGroup());
      }
      return scene;
   }

   private void lightTextures(Node node)
   {
      if (node instanceof Shape3D)
      {
         Appearance app = ((Shape3D) node).getAppearance();
         if (app != null && app.getTexture() != null)
         {
            TextureAttributes attributes = app.getTextureAttributes();
            if (attributes == null)
            {
               attributes = new TextureAttributes();
               app.setTextureAttributes(attributes);
            }
            attributes.setTextureMode(TextureAttributes.MODULATE);
         }
      }
      else if (node instanceof Group)
      {
         Enumeration children = ((Group) node).getAllChildren();
         while (children.hasMoreElements())
         {
            lightTextures((Node) children.nextElement());
         }
      }
   }
}
