/*
 * Wraps the player's asset selection so callers pick video, audio or subtitle tracks through one
 * enum instead of three sets of calls. setPlayer must run first. Until it does, every method
 * returns a fixed failure value (-1, false, null or VO_OSMP_ERR_STATUS) instead of touching the
 * player. Track choices go through selectAsset and are then committed or cleared with
 * commitSelection or clearSelection, both forwarded unchanged to the player.
 */
package com.sytafen.go.utils.player;

import com.visualon.OSMPPlayer.VOCommonPlayer;
import com.visualon.OSMPPlayer.VOCommonPlayerAssetSelection;
import com.visualon.OSMPPlayer.VOCommonPlayerAssetSelection.VOOSMPAssetIndex;
import com.visualon.OSMPPlayer.VOCommonPlayerAssetSelection.VOOSMPAssetProperty;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;

public class APPCommonPlayerAssetHelper
{
	public enum AssetType {Asset_Video, Asset_Audio, Asset_Subtitle}; 
	
	public enum AssetStatus {Asset_Playing, Asset_Selected};
			
	/**
	 * Holds the player through its asset-selection interface; null until setPlayer is called, and
	 * passing null to setPlayer brings back the failure returns.
	 */
	protected VOCommonPlayerAssetSelection m_osmpAsset = null;
	
	public void setPlayer(VOCommonPlayer osmpPlayer)
	{
		m_osmpAsset = osmpPlayer;
	}
	
	// count methods
	public int getAssetCount(AssetType assetType)
	{
		if (m_osmpAsset == null)
			return -1;
		
		int ret = 0;
		ret += (assetType == AssetType.Asset_Video) ? m_osmpAsset.getVideoCount() : 0;
		ret += (assetType == AssetType.Asset_Audio) ? m_osmpAsset.getAudioCount() : 0;
		ret += (assetType == AssetType.Asset_Subtitle) ? m_osmpAsset.getSubtitleCount() : 0;
		
		return ret;
	}
	
	/**
	 * A null or unmatched type gives false.
	 */
	public boolean isTrackAvailable(AssetType assetType, int index)
	{
		if (m_osmpAsset == null)
			return false;
		
		if (m_osmpAsset == null)
			return false;

		if (assetType == AssetType.Asset_Video)
			return m_osmpAsset.isVideoAvailable(index);
		
		if (assetType == AssetType.Asset_Audio)
			return m_osmpAsset.isAudioAvailable(index);
		
		if (assetType == AssetType.Asset_Subtitle)
			return m_osmpAsset.isSubtitleAvailable(index);		

		return false;
	}
	
	// status methods
	public int getAssetIndex(AssetType assetType, AssetStatus assetStatus)
	{
		if (m_osmpAsset == null)
			return -1;
		
		VOOSMPAssetIndex assetIndex = null;
		
		if (assetStatus == AssetStatus.Asset_Playing)
			assetIndex = m_osmpAsset.getPlayingAsset();
		
		if (assetStatus == AssetStatus.Asset_Selected)
			assetIndex = m_osmpAsset.getCurrentSelection();
		
		if (assetIndex == null)
			return -1;
		
		int ret = -1;
		ret = (assetType == AssetType.Asset_Video) ? assetIndex.getVideoIndex() : ret;
		ret = (assetType == AssetType.Asset_Audio) ? assetIndex.getAudioIndex() : ret;
		ret = (assetType == AssetType.Asset_Subtitle) ? assetIndex.getSubtitleIndex() : ret;

		return ret;
	}
	
	// asset methods
	public VOOSMPAssetProperty getAssetProperty(AssetType assetType, int index)
	{
		if (m_osmpAsset == null)
			return null;
		
		if (assetType == AssetType.Asset_Video)
			return m_osmpAsset.getVideoProperty(index);
		
		if (assetType == AssetType.Asset_Audio)
			return m_osmpAsset.getAudioProperty(index);
		
		if (assetType == AssetType.Asset_Subtitle)
			return m_osmpAsset.getSubtitleProperty(index);

		return null;
	}
	
	/**
	 * Each conditional only calls the select method on its own branch, so at most one select call
	 * runs. VO_OSMP_ERR_STATUS means no player, and VO_OSMP_ERR_IMPLEMENT means the type matched
	 * none.
	 */
	public VO_OSMP_RETURN_CODE selectAsset(AssetType assetType, int index)
	{
		if (m_osmpAsset == null)
			return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
		
		VO_OSMP_RETURN_CODE ret = VO_OSMP_RETURN_CODE.VO_OSMP_ERR_IMPLEMENT;
		ret = (assetType == AssetType.Asset_Video) ? m_osmpAsset.selectVideo(index) : ret;
		ret = (assetType == AssetType.Asset_Audio) ? m_osmpAsset.selectAudio(index) : ret;
		ret = (assetType == AssetType.Asset_Subtitle) ? m_osmpAsset.selectSubtitle(index) : ret;
		
		return ret;
	}
	
	public VO_OSMP_RETURN_CODE commitSelection()
	{
		if (m_osmpAsset == null)
			return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
		
		return m_osmpAsset.commitSelection();
	}
	
	public VO_OSMP_RETURN_CODE clearSelection()
	{
		if (m_osmpAsset == null)
			return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
		
		return m_osmpAsset.clearSelection();
	}
	
	/**
	 * Passes the ISO 639 code list straight to the player without checking it.
	 */
	public VO_OSMP_RETURN_CODE setPreferredAudioLanguage(String[] iso639CodeList)
	{
		if (m_osmpAsset == null)
			return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
		
		return m_osmpAsset.setPreferredAudioLanguage(iso639CodeList);
	}
	
	public VO_OSMP_RETURN_CODE setPreferredSubtitleLanguage(String[] iso639CodeList)
	{
		if (m_osmpAsset == null)
			return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
		
		return m_osmpAsset.setPreferredSubtitleLanguage(iso639CodeList);
	}
	
}
