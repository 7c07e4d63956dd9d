/*
 * Wraps a Properties set stored in sqlinformenvironment.cfg inside a chosen directory. load
 * records that directory and reads the file, and save writes the whole set back to the same path;
 * before any load the directory is empty, so the path is the separator followed by the file name.
 * Getters return "" for missing keys, and setters change only memory until save.
 */
package DraroTor;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public final class EnvironmentConfig
{
    Properties properties = new Properties();
    private String separator = System.getProperty("file.separator");
    private String fileName = "sqlinformenvironment.cfg";
    private String directory = "";

    public final void load(String directory) throws IOException
    {
        // The directory is recorded before opening, so after a FileNotFoundException a later save
        // still creates the file there.
        this.directory = directory;
        String filename = directory + separator + fileName;
        FileInputStream propsFile = new FileInputStream(filename);
        try
        {
            properties.load( propsFile );
        }
        finally
        {
            propsFile.close();
        }
    }

    protected final String getPathCIM() 
    {
        if ( properties.getProperty("PathCIM") == null )
        {
            return "";
        }
        else
        {
            return properties.getProperty("PathCIM");
        }
    }

    public final String getOneTimeShow() 
    {
        if ( properties.getProperty("OneTimeShow") == null )
        {
            return "";
        }
        else
        {
            return properties.getProperty("OneTimeShow");
        }
    }
    
    public final void setOneTimeShow( String y) 
    {
        properties.setProperty("OneTimeShow", y);
    }

    public final void setPathToDraroTor( String pathToDraroTor) 
    {
        properties.setProperty("PathToDraroTor", pathToDraroTor);
    }

    public final void save() throws IOException
    {
        // Opened with append false, so each save replaces the file with the full current set under
        // a comment header.
        FileOutputStream output = new FileOutputStream(directory + separator + fileName, false);
        try
        {
            properties.store(output, "DraroTor Environment Properties" );
        }
        finally
        {
            output.close();
        }
    }
}
