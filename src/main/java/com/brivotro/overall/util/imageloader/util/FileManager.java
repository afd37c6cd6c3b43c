/*
 * Builds the image save folder path from CommonUtil's root path, the shared static path segment
 * and a trailing slash.
 */
package com.brivotro.overall.util.imageloader.util;

/**
 * File管理
 */
public class FileManager
{
	public static String path=null;	
  
	/**
	 * 获取储存Image的SD路径的文件夹
	 * @return 文件夹路径
	 */  
	public static String getSaveFilePath() 
	{  
		if (CommonUtil.hasSDCard()) 
		{  
			return CommonUtil.getRootFilePath() +path+"/";
		} 
		else
		{
			return CommonUtil.getRootFilePath() +path+"/";
		}
	}  
}
