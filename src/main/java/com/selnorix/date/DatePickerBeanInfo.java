package com.selnorix.date;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Provides additional design time information for Date Picker
 * for Visual Development Environments.
 */

/*
  Bean Information Searching
   1. Uses the Information class Proviced by the Bean Designer
   2. Else checks the class that has the same name, buit ends with BeanInfo suffix.
   3. Uses Reflection and introspection mechanisms to list Bean properties and events.
   
*/

public class DatePickerBeanInfo extends SimpleBeanInfo
{
    /**
     * getAdditionalBeanInfo adds the bean info of JComponent, the superclass of DatePicker.
     */
    Class beanClass = DatePicker.class;
    String iconColor16x16Filename;
    String iconColor32x32Filename;
    String iconMono16x16Filename;
    String iconMono32x32Filename;

    public DatePickerBeanInfo()
    {
    }

    /**
     * Get the list of PropertyDescriptors
     */
    public PropertyDescriptor[] getPropertyDescriptors()
    {
        // An empty array, unlike null, stops the Introspector from discovering this class's own
        // properties. Inherited ones come only from getAdditionalBeanInfo.
        return new PropertyDescriptor[0];
    }

    /**
     * Gets the icons for Date Picker
     */
    public Image getIcon(int iconType)
    {
        // Returns null for any icon type whose file name is null, and for unknown types.
        switch (iconType)
        {
          case ICON_COLOR_16x16:
              return iconColor16x16Filename != null ? loadImage(iconColor16x16Filename) : null;

          case ICON_COLOR_32x32:
              return iconColor32x32Filename != null ? loadImage(iconColor32x32Filename) : null;

          case ICON_MONO_16x16:
              return iconMono16x16Filename != null ? loadImage(iconMono16x16Filename) : null;

          case ICON_MONO_32x32:
              return iconMono32x32Filename != null ? loadImage(iconMono32x32Filename) : null;

          default:
              return null;
        }
    }

    /**
     * Includes the bean information of the bean class's superclass
     *
     * @return superclass bean information
     */
    public BeanInfo[] getAdditionalBeanInfo()
    {
    
        Class superClass = beanClass.getSuperclass();
    
        try
        {
          BeanInfo superBeanInfo = Introspector.getBeanInfo(superClass);
          return new BeanInfo[] { superBeanInfo };
        } catch (IntrospectionException ex)
        {
          // If introspection fails, no additional bean info is returned.
          ex.printStackTrace();
          return null;
        }
    }
}
